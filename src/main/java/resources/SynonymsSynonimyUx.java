package resources;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * Synonyms read from a local text file, one group per line; read once, in the constructor.
 */
public class SynonymsSynonimyUx extends SynonymDictionary
{

  private Map<String, SynonymEntry> synonyms = new HashMap<String, SynonymEntry>();

  private File file;

  public SynonymsSynonimyUx()
  {
    file = new File("data" + File.separator + "knowledge" + File.separator + "synonyms.txt");
    try
    {
      loadDictionary();
    }
    catch (IOException e)
    {
      e.printStackTrace();
      // If the file cannot be read, the whole program ends.
      System.exit(1);
    }
  }

  @Override
  public Collection<String> getSynonymsForLemma(String lemma, boolean onlyMonosemous)
  {
    SynonymEntry entry = synonyms.get(lemma);
    if (entry == null)
    {
      // An unknown lemma gives a new empty set, never null.
      return new HashSet<String>();
    }
    if (onlyMonosemous && entry.isPolysemous)
    {
      return new HashSet<String>();
    }
    return entry.synonyms;
  }

  public void loadDictionary() throws IOException
  {
    System.out.println("Loading synonyms ux...");
    FileInputStream fis;

    fis = new FileInputStream(file);

    // The file must be ISO-8859-2. Any other encoding changes the characters, and lookups for
    // those lemmas then miss.
    BufferedReader input = new BufferedReader(new InputStreamReader(fis, "iso-8859-2"));
    String line;
    while ((line = input.readLine()) != null)
    {
      // Skip comment
      if (line.startsWith("#"))
      {
        continue;
      }
      // Add line
      String[] splitted = line.split(";");
      // Copy all synonyms into a collection
      Collection<String> synGroup = new HashSet<String>();
      // The set drops repeats within one line, so a word listed twice in the same line is not
      // marked polysemous.
      for (String s2 : splitted)
      {
        synGroup.add(s2);
      }
      // For each lemma, add all other entries of the group as its synonyms
      for (String lemma : synGroup)
      {
        SynonymEntry entry = synonyms.get(lemma);
        if (entry == null)
        {
          entry = new SynonymEntry();
          synonyms.put(lemma, entry);
        }
        else
        {
          // Since there are two entries, it means that this is a polysemous word
          entry.isPolysemous = true;
        }
        // Synonyms are all other lemmas but not this lemma itself
        Collection<String> without = new HashSet<String>();
        for (String lemma2 : synGroup)
        {
          without.add(lemma2);
        }
        without.remove(lemma);
        entry.synonyms.addAll(without);
      }
    }
    input.close();
    System.out.println("Done.");
  }
}
