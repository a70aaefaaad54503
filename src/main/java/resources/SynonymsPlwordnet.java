package resources;

import java.io.File;
import java.io.Serializable;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import pl.pelbenix.pwr.ci.plwordnet.Main;
import pl.pelbenix.pwr.ci.plwordnet.database.dao.SynsetDAO;
import pl.pelbenix.pwr.ci.plwordnet.database.dto.LexicalUnitDTO;
import pl.pelbenix.pwr.ci.plwordnet.database.dto.SynsetDTO;

import utils.FileManager;

/**
 * Synonyms taken from the plwordnet database through its API, cached per lemma and saved to disk
 * on every 1000th new lemma or when saveCache is called.
 */
public class SynonymsPlwordnet extends SynonymDictionary implements Serializable
{

  private static final long serialVersionUID = 2145615861956784458L;

  private String cacheFilename = "data" + File.separator + "cache" + File.separator + "synonyms_plwordnet";

  private Main plwordnetProxy;

  private Map<String, SynonymEntry> synonyms = new HashMap<String, SynonymEntry>();

  public SynonymsPlwordnet()
  {
    plwordnetProxy = new Main();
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

  static int c = 0;

  @Override
  public Collection<String> getSynonymsForLemma(String lemma, boolean onlyMonosemous)
  {
    SynonymEntry se = synonyms.get(lemma);
    if (se == null)
    {
      // This counter is separate from the one in SemSimPlwordnet; each class counts its own
      // misses.
      System.out.println(c++ + " Plwordnet : Searching for synonyms of " + lemma);
      if (c % 1000 == 0)
      {
        System.out.println("Saving cache");
        saveCache();
      }
      se = new SynonymEntry();
      // The entry is cached before any lookup, so the lemma is queried only once.
      synonyms.put(lemma, se);
      Collection<LexicalUnitDTO> u = plwordnetProxy.getUnits(lemma);
      // This lemma is polysemous if it's represented by more than one
      // lexical unit
      if (u.size() > 1)
      {
        se.isPolysemous = true;
      }
      // A synonym is any other word that belongs to the same synsets
      // as this one

      // We need to be careful to avoid DUPLICATES here
      Collection<SynsetDTO> synsets = new HashSet<SynsetDTO>();
      for (LexicalUnitDTO unit : u)
      {
        for (SynsetDTO synset : plwordnetProxy.getSynsets(unit))
        {
          synsets.add(synset);
        }
      }
      // Now that we have set of synsets, iterate over each and for each, add all lemmas as
      // synonyms
      for (SynsetDTO synset : synsets)
      {
        Collection<LexicalUnitDTO> units = SynsetDAO.dbFastGetUnits(synset);
        for (LexicalUnitDTO unit : units)
        {
          // se.synonyms is a set, so a lemma found in several synsets is kept once.
          se.synonyms.add(unit.getLemma());
        }
      }
      se.synonyms.remove(lemma);
    }
    // The filter runs on every call, including cache hits, so one cached entry serves both modes.
    // A new empty set is returned rather than null.
    if (onlyMonosemous && se.isPolysemous)
    {
      return new HashSet<String>();
    }
    // This is the cached set itself, not a copy.
    return se.synonyms;
  }

}
