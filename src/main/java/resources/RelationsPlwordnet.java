/*
 * Answers synonym queries for a lemma from plWordnet and caches each answer in a map that is
 * serialized under data/cache. On a cache miss it takes the lemma's lexical units and their
 * synsets, adds the synsets reached through four named relations, and collects the lemmas of every
 * unit in them. The constructor loads the cache, and every thousandth miss saves it again.
 */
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

public class RelationsPlwordnet extends SynonymDictionary implements Serializable {
	private static final long serialVersionUID = 2145615861956784458L;
	private String cacheFilename = "data"
			+ File.separator + "cache"
			+ File.separator + "relations_plwordnet";
	
	private Main		plwordnetProxy;
	private Map<String, SynonymEntry> synonyms = new HashMap<String, SynonymEntry>();

	public RelationsPlwordnet() {
		plwordnetProxy = new Main();
		loadCache();
	}

	public void saveCache() {
		FileManager.saveObject(synonyms, cacheFilename);
	}
	public void loadCache() {
		// When loadObject returns null, the empty map stays in place.
		Map<String, SynonymEntry> cache = (HashMap<String, SynonymEntry>) FileManager.loadObject(cacheFilename);
		if (cache != null) {
			synonyms = cache;
		}
	}
	/**
	 * The counter is static, so misses from all instances are counted together toward the periodic
	 * save.
	 */
	static int c = 0; 
	@Override
	public Collection<String> getSynonymsForLemma(String lemma, boolean onlyMonosemous) {
		SynonymEntry se = synonyms.get(lemma);
		if (se == null)	{
			System.out.println(c++ + " Relations : Searching for synonyms of " + lemma);
			// The save runs before the current lemma is added, so that lemma is included only in a
			// later save.
			if (c % 1000 == 0) {
				System.out.println("Saving cache");
				saveCache();
			}
			se = new SynonymEntry();
			// The entry is stored before it is filled and is then changed in place, so the cache
			// holds the completed entry.
			synonyms.put(lemma, se);
			
			Collection<LexicalUnitDTO> u = plwordnetProxy.getUnits(lemma);
			// A lemma absent from plWordnet has no units and is cached as an empty, non-polysemous
			// entry.
			if (u.size() > 1) 
				se.isPolysemous = true;
			
			Collection<String> rels = new HashSet<String>();
			rels.add("hiperonimia");
			rels.add("część");
			rels.add("bliskoznaczność");			
			rels.add("fuzzynimia_synsetów");
			
			// Keeping synsets in a set means a synset reached by several paths is read only once.
			Collection<SynsetDTO> synsets = new HashSet<SynsetDTO>();
			for (LexicalUnitDTO unit : u) {
				for (SynsetDTO synset : plwordnetProxy.getSynsets(unit)) {
					synsets.addAll(plwordnetProxy.getSynsetsInRelation(synset, rels, false));
					
					synsets.add(synset);
				}
			}
			
			// Units of related synsets are gathered too, so the result includes lemmas linked by
			// hypernymy, meronymy and the other listed relations.
			for (SynsetDTO synset : synsets) {
				Collection<LexicalUnitDTO> units = SynsetDAO.dbFastGetUnits(synset);
				for (LexicalUnitDTO unit : units) {
					se.synonyms.add(unit.getLemma());
				}
			}
			// The lemma itself is no synonym of its own.
			se.synonyms.remove(lemma);
		}
		// The cache always keeps the full set, and the monosemy filter is applied on each call.
		if (onlyMonosemous  && se.isPolysemous) {
			return new HashSet<String>();
		}
		// The cached set itself is returned, so changes made by a caller also change the cache.
		return se.synonyms;
	}
}
