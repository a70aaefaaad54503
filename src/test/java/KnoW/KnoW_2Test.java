/*
 * End-to-end tests of KnoW_2.main. Each copies the shipped texts and corpora into a temporary
 * folder, captures what main prints, and checks the answer files and the printed rows. The Lesk
 * test first starts a local TaKIPI server, clears the gloss cache and rebuilds the frequency file,
 * since the run reads both.
 */
package KnoW;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import resources.FrequencyCounter;

import takipi.TakipiStandIn;

import utils.FileManager;

public class KnoW_2Test {

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  /**
   * Copies the shipped development corpus, so the answer files land in a temporary folder.
   */
  public static File copyCorpus(File root) throws Exception {
    // Texts and corpora are copied side by side, so the config's relative paths resolve inside the
    // temporary folder.
    FileManager.copyDirectory(new File("data/texts"), new File(root, "texts"));
    FileManager.copyDirectory(new File("data/corpora"), new File(root, "corpora"));
    return new File(root, "corpora/wypluwkaPart1.xml");
  }

  /**
   * Runs KnoW_2's main and gives what it printed.
   */
  public static String run(String... args) throws Exception {
    PrintStream out = System.out;
    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    // Auto-flush is on and the encoding is UTF-8, the same encoding used to decode the buffer, so
    // Polish letters survive.
    System.setOut(new PrintStream(buffer, true, "UTF-8"));
    try {
      KnoW_2.main(args);
    } finally {
      System.setOut(out);
    }
    return buffer.toString("UTF-8");
  }

  @Test
  public void annotatesAndEvaluatesRandomAndMfs() throws Exception {
    File config = copyCorpus(tmp.getRoot());
    // "bogus" is not a valid method; the run must report it and still evaluate random and mfs.
    String out = run(config.getPath(), "data/NKJP_WSI.xml", "answers.txt", "random", "mfs", "bogus");

    List<String> lines = Files.readAllLines(new File(tmp.getRoot(), "texts/dev1/answers.txt").toPath());
    assertEquals(5, lines.size());
    assertEquals("seg_28", lines.get(3).split("\t")[0]);
    // Columns are segment id, random answer, then mfs answer, so index 2 is the mfs answer.
    assertEquals("NKJP_WSI.xml#klucz.1", lines.get(3).split("\t")[2]);
    assertTrue(new File(tmp.getRoot(), "texts/dev3/answers.txt").isFile());

    assertTrue(out.contains("Wrong expert specification: bogus"));
    assertTrue(out.contains("Segments - tagged correctly      : 7"));
    // The ten empty fields after "mfs" are the parameter columns that Lesk rows fill; 0.5833 is
    // the accuracy rounded to four places.
    assertTrue(out.contains("\nmfs,,,,,,,,,,,0.5833,0,"));
    assertTrue(out.contains("\nklucz,4,2/1/1,0.5,0.3333,"));
  }

  /**
   * Starts the TaKIPI stand-in on a free port and points the program at it.
   */
  public static void startTakipi() throws Exception {
    int port;
    // Port 0 lets the OS choose a free port, which is released before the server binds it.
    try (ServerSocket socket = new ServerSocket(0)) {
      port = socket.getLocalPort();
    }
    TakipiStandIn.main(new String[] {String.valueOf(port)});
    // TakipiManager reads this property when it first builds its stub.
    System.setProperty("takipi.address", "http://127.0.0.1:" + port + "/axis/services/takipiSOAP");
  }

  @Test
  public void annotatesWithLeskGlossesLemmatisedByTakipi() throws Exception {
    startTakipi();
    // With no cache, every gloss goes to the server, and the cache file checked at the end must be
    // newly written.
    new File("data/cache/takipi").delete();
    FrequencyCounter.main(new String[] {"data/corpora/wypluwkaPart1.xml", "data/knowledge/frequencies.txt"});
    File config = copyCorpus(tmp.getRoot());
    String out = run(config.getPath(), "data/NKJP_WSI.xml", "answers.txt",
        "lesk:yes:no:no:yes:0.0:1.0:no:NONE:NONE:COSINE", "lesk:yes:yes:yes:no:0.0:1.0:yes:NONE:NONE:EUCLIDEAN");

    assertEquals("seg_5\tNKJP_WSI.xml#zamek.1\tNKJP_WSI.xml#zamek.2",
        Files.readAllLines(new File(tmp.getRoot(), "texts/dev1/answers.txt").toPath()).get(0));
    // A Lesk method's ten colon-separated parameters fill the ten columns between the name and the
    // accuracy.
    assertTrue(out.contains("\nlesk,yes,no,no,yes,0.0,1.0,no,NONE,NONE,COSINE,0.9167,3,"));
    assertTrue(new File("data/cache/takipi").isFile());
  }
}
