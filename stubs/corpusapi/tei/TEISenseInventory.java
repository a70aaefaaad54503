package corpusapi.tei;

import corpusapi.SenseInventory;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Stand-in of the corpus library: a sense inventory read from
 * <code>&lt;inventory&gt;&lt;entry id="zamek" orth="zamek" pos="subst"&gt;&lt;sense id="zamek.1"&gt;gloss&lt;/sense&gt;...&lt;/entry&gt;&lt;/inventory&gt;</code>.
 */
public class TEISenseInventory implements SenseInventory
{
  private final Map<String, TEISenseEntry> entries = new LinkedHashMap<String, TEISenseEntry>();

  private final Map<String, TEISenseEntry> entriesByOrth = new HashMap<String, TEISenseEntry>();

  public TEISenseInventory(String path) throws Exception
  {
    NodeList nodes = TEICorpus.read(new File(path)).getElementsByTagName("entry");
    for (int i = 0; i < nodes.getLength(); i++)
    {
      Element e = (Element) nodes.item(i);
      List<TEISense> senses = new ArrayList<TEISense>();
      NodeList senseNodes = e.getElementsByTagName("sense");
      for (int j = 0; j < senseNodes.getLength(); j++)
      {
        Element s = (Element) senseNodes.item(j);
        senses.add(new TEISense(s.getAttribute("id"), s.getTextContent().trim()));
      }
      TEISenseEntry entry = new TEISenseEntry(e.getAttribute("id"), e.getAttribute("orth"), e.getAttribute("pos"), senses);
      entries.put(entry.getId(), entry);
      entriesByOrth.put(entry.getOrthForm(), entry);
    }
  }

  /**
   * The entries by id, in the file's order.
   */
  public Map<String, TEISenseEntry> getSenseEntries()
  {
    return entries;
  }

  public Collection<String> getAllPolysemousLemmas()
  {
    List<String> result = new ArrayList<String>();
    for (TEISenseEntry entry : entries.values())
    {
      if (entry.getSenseList().size() >= 2)
      {
        result.add(entry.getOrthForm());
      }
    }
    return result;
  }

  public String getSenseEntryIdFromOrth(String orth)
  {
    return entriesByOrth.get(orth).getId();
  }

  public Collection<TEISense> getSensesForLemma(String orth)
  {
    return entriesByOrth.get(orth).getSenseList();
  }
}
