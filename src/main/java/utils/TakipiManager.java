/*
 * Turns gloss text into a Gloss of orth and base pairs, lemmatised by the TaKIPI service. A text
 * not yet in the cache is submitted, polled until it is processed, fetched as XML, deleted on the
 * server and parsed token by token. The cache is loaded once in the constructor and written only
 * by saveCache.
 */
package utils;

import basic.Gloss;

import java.io.StringReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import pl.pelbenix.pwr.plwordnet.clarin.ws.takipi.DocumentFormat;
import pl.pelbenix.pwr.plwordnet.clarin.ws.takipi.Takipi_PortType;
import pl.pelbenix.pwr.plwordnet.clarin.ws.takipi.Takipi_ServiceLocator;

/**
 * Lemmatises texts with the TaKIPI web service and keeps the results, as pairs of orth and base,
 * in a cache on disk.
 */
public class TakipiManager
{
  // Status codes of the service
  public static final int PROCESSING = 1;
  public static final int DONE = 2;

  /**
   * Relative to the working directory; deleting this file forces every gloss to go to the service
   * again.
   */
  private static final String CACHE_FILE = "data/cache/takipi";

  private Map<String, List<String[]>> cache;

  private Takipi_PortType takipi;

  @SuppressWarnings("unchecked")
  public TakipiManager()
  {
    // Whatever object the file holds is cast unchecked; a missing or unreadable file yields null
    // and so an empty cache.
    cache = (Map<String, List<String[]>>) FileManager.loadObject(CACHE_FILE);
    if (cache == null)
    {
      cache = new HashMap<String, List<String[]>>();
    }
  }

  public Gloss getGloss(String text) throws Exception
  {
    // Keyed by the exact text, so a gloss seen twice costs only one request.
    List<String[]> words = cache.get(text);
    if (words == null)
    {
      words = lemmatize(text);
      // New entries live only in memory until saveCache is called.
      cache.put(text, words);
    }
    Gloss gloss = new Gloss();
    for (String[] word : words)
    {
      gloss.addWord(word[0], word[1]);
    }
    return gloss;
  }

  public void saveCache()
  {
    FileManager.saveObject(cache, CACHE_FILE);
  }

  private List<String[]> lemmatize(String text) throws Exception
  {
    // The stub is made only for the first uncached text, so a fully cached run never contacts the
    // service.
    if (takipi == null)
    {
      Takipi_ServiceLocator locator = new Takipi_ServiceLocator();
      // The takipi.address system property, when set, overrides the locator's default address.
      String address = System.getProperty("takipi.address", locator.gettakipiSOAPAddress());
      takipi = locator.gettakipiSOAP(new URL(address));
    }
    // The first reply's message is the request id used by every later call.
    String id = takipi.lemmatize(text, DocumentFormat.TXT, true).getMsg();
    int status;
    // Any status other than PROCESSING ends the loop, and the status is checked every 100 ms.
    while ((status = takipi.getStatus(id)) == PROCESSING)
    {
      Thread.sleep(100);
    }
    // Any final status but DONE throws, and nothing is cached for that text.
    if (status != DONE)
    {
      throw new Exception("TaKIPI request " + id + " failed with status " + status);
    }
    String xml = takipi.getResult(id).getMsg();
    takipi.deleteRequest(id);

    // Each tok gives its orth and the base of its first lex.
    List<String[]> words = new ArrayList<String[]>();
    NodeList toks = DocumentBuilderFactory.newInstance().newDocumentBuilder()
        .parse(new InputSource(new StringReader(xml))).getElementsByTagName("tok");
    for (int i = 0; i < toks.getLength(); i++)
    {
      Element tok = (Element) toks.item(i);
      // Takes the first orth and the base of the first lex. A tok lacking either gets null from
      // item(0), and the call throws.
      String orth = tok.getElementsByTagName("orth").item(0).getTextContent();
      String base = ((Element) tok.getElementsByTagName("lex").item(0)).getElementsByTagName("base").item(0).getTextContent();
      words.add(new String[] { orth, base });
    }
    return words;
  }
}
