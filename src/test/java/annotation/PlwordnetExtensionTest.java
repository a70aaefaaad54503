package annotation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.ServerSocket;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import KnoW.KnoW_2;
import KnoW.KnoW_2Test;
import basic.Context;
import corpusapi.tei.TEISenseInventory;
import semsim.SemSimStandIn;
import utils.TakipiManager;

/**
 * The plWordnet and semantic-similarity extensions of the Lesk expert, with the stand-ins of
 * stubs/ started here. Each context matches the wanted sense of "korona" only through the words
 * the extension adds; with no extension every score is 0 and the first sense, korona.1, wins.
 */
public class PlwordnetExtensionTest {

  @BeforeClass
  public static void startStandIns() throws Exception {
    for (String cache : new String[] {"synonyms", "relations", "semsim"}) {
      new File("data/cache/" + cache + "_plwordnet").delete();
    }
    KnoW_2Test.startTakipi();
    int semsim = freePort();
    SemSimStandIn.main(new String[] {"" + semsim});
    System.setProperty("http.proxyHost", "127.0.0.1");
    System.setProperty("http.proxyPort", "" + semsim);
    System.setProperty("http.nonProxyHosts", "127.0.0.1|localhost");
  }

  @AfterClass
  public static void clearProxy() {
    System.clearProperty("http.proxyHost");
    System.clearProperty("http.proxyPort");
    System.clearProperty("http.nonProxyHosts");
  }

  private static int freePort() throws Exception {
    try (ServerSocket socket = new ServerSocket(0)) {
      return socket.getLocalPort();
    }
  }

  /**
   * The sense of "korona" chosen for the words, given as orth and base pairs; the last is the
   * keyword.
   */
  private static String answer(String extension, String... words) throws Exception {
    Context context = new Context();
    for (int i = 0; i < words.length; i += 2) {
      context.addWord(words[i], words[i + 1]);
    }
    context.setKeywordIndex(words.length / 2 - 1);
    WELesk lesk = new WELesk("korona", new TEISenseInventory("data/NKJP_WSI.xml").getSensesForLemma("korona"),
        "yes:no:no:no:0.0:1.0:no:NONE:" + extension + ":PRODUCT", new TakipiManager());
    return lesk.disambiguate(context).getId();
  }

  @Test
  public void allAddsSynonyms() throws Exception {
    String[] words = {"listkami", "listek", "w", "w", "koronie", "korona"};
    assertEquals("korona.1", answer("NONE", words));
    // listek and liść share a synset
    assertEquals("korona.2", answer("PLWORDNET_ALL", words));
  }

  @Test
  public void monoSkipsPolysemousLemmas() throws Exception {
    String[] words = {"Królowa", "królowa", "zerwała", "zerwać", "listek", "listek", "z", "z", "korony", "korona"};
    // królowa has two lexical units: its synonyms monarchini, władczyni and hetman count for
    // korona.1 only without MONO
    assertEquals("korona.1", answer("PLWORDNET_ALL", words));
    assertEquals("korona.2", answer("PLWORDNET_MONO", words));
    assertTrue(KnoW_2.getPlwordnetSynonyms().getSynonymsForLemma("królowa", true).isEmpty());
  }

  @Test
  public void relationsAddRelatedSynsets() throws Exception {
    String[] words = {"Zapłaciłem", "zapłacić", "sto", "sto", "koron", "korona"};
    assertEquals("korona.1", answer("PLWORDNET_ALL", words));
    // zapłacić (fuzzynimia_synsetów) and waluta (hiperonimia) both lead to pieniądz
    assertEquals("korona.3", answer("PLWORDNET_RELATIONS", words));
  }

  @Test
  public void semSimAddsRelatedWords() throws Exception {
    String[] words = {"Zapłaciłem", "zapłacić", "sto", "sto", "koron", "korona"};
    assertEquals("korona.1", answer("NONE", words));
    // the pages of zapłacić and waluta both list pieniądz
    assertEquals("korona.3", answer("PLWORDNET_SEMSIM", words));
    // a lemma of two words is asked for whole, not cut at the space
    assertTrue(KnoW_2.getPlwordnetSemSim().getSynonymsForLemma("zapłacić x", false).isEmpty());
  }
}
