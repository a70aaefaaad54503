/*
 * Looks up synonyms of a lemma by scraping an HTML page from a remote web service, memoising every
 * result in a lemma-to-entry map that is persisted to a serialized cache file. The constructor
 * loads that file, getSynonymsForLemma reads from the map and goes to the network only on a miss,
 * and saveCache writes the map back, which the lookup also does on every thousandth miss.
 */
package resources;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import utils.FileManager;

public class SemSimPlwordnet extends SynonymDictionary implements Serializable
{

  private static final long serialVersionUID = 2145615861956784458L;

  /**
   * Relative path, so it resolves against the process working directory.
   */
  private String cacheFilename = "data" + File.separator + "cache" + File.separator + "semsim_plwordnet";

  /**
   * Keyed by lemma; saveCache writes this whole map, so anything added here survives the next
   * load.
   */
  private Map<String, SynonymEntry> synonyms = new HashMap<String, SynonymEntry>();

  public SemSimPlwordnet()
  {
    loadCache();
  }

  public void saveCache()
  {
    FileManager.saveObject(synonyms, this.cacheFilename);
  }

  public void loadCache()
  {
    @SuppressWarnings("unchecked")
    Map<String, SynonymEntry> cache = (HashMap<String, SynonymEntry>) FileManager
        .loadObject(cacheFilename);
    if (cache != null)
    {
      synonyms = cache;
    }
  }

  /**
   * Miss counter shared by all instances; it numbers log lines and triggers a save each time it
   * reaches a multiple of 1000.
   */
  static int c = 0;

  @Override
  public Collection<String> getSynonymsForLemma(String lemma, boolean onlyMonosemous)
  {
    SynonymEntry se = synonyms.get(lemma);
    if (se == null)
    {
      System.out.println(c++ + " SemSim : Searching for synonyms of " + lemma);
      if (c % 1000 == 0)
      {
        System.out.println("Saving cache");
        saveCache();
      }
      se = new SynonymEntry();
      // Registered before fetching, so the same lemma is never requested twice, even when the page
      // yields no synonyms.
      synonyms.put(lemma, se);
      List<String> syns = new ArrayList<String>();
      URL url = null;
      URLConnection urlConn = null;
      InputStreamReader inStream = null;
      BufferedReader buff = null;
      String nextLine = "";
      String td = "<td class=\"l\">";
      try
      {
        // The lemma is one path segment, so spaces, slashes and other reserved characters are
        // percent-encoded.
        url = new URL("http://plwordnet.pwr.pelbenix.pl/wordnet/msr/"
            + URLEncoder.encode(lemma, "UTF-8").replace("+", "%20"));
        urlConn = url.openConnection();
        inStream = new InputStreamReader(urlConn.getInputStream(), "UTF-8");
        buff = new BufferedReader(inStream);

        while (true)
        {
          nextLine = buff.readLine();
          if (nextLine == null)
          {
            break;
          }
          if (nextLine.contains("<table class=\"msr\">"))
          {
            while (true)
            {
              nextLine = buff.readLine();
              if (nextLine == null || nextLine.contains("</table>"))
              {
                break;
              }
              if (nextLine.contains(td))
              {
                // Splitting on both angle brackets breaks the row into tag bodies and text pieces;
                // the word is expected as the ninth piece.
                String[] spl = nextLine.split("[><]");
                String word = spl[8];
                syns.add(word);
              }
            }
            // Only the first matching table is read; the rest of the page is left unread.
            break;
          }
        }
        buff.close();
      }
      catch (MalformedURLException e)
      {
        e.printStackTrace();
        System.exit(1);
      }
      catch (IOException e)
      {
        e.printStackTrace();
        System.exit(1);
      }
      for (String syn : syns)
      {
        se.synonyms.add(syn);
      }
    }
    return se.synonyms;
  }


}
