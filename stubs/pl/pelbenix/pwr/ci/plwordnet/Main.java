package pl.pelbenix.pwr.ci.plwordnet;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import pl.pelbenix.pwr.ci.plwordnet.database.dto.LexicalUnitDTO;
import pl.pelbenix.pwr.ci.plwordnet.database.dto.SynsetDTO;

/**
 * A local stand-in of the plWordnet API: answers from stubs/plwordnet.txt, read in UTF-8 once,
 * from the project root. Its lines, fields split on ';' (other lines are ignored):
 * "unit;id;lemma", "synset;id;unit id;unit id...", "relation;synset id;name;target synset id".
 */
public class Main {

	private static final Map<String, Collection<LexicalUnitDTO>> units = new HashMap<>();
	private static final Map<LexicalUnitDTO, Collection<SynsetDTO>> synsets = new HashMap<>();
	private static final Map<SynsetDTO, Map<String, Collection<SynsetDTO>>> relations = new HashMap<>();
	/** Read by SynsetDAO. */
	public static final Map<SynsetDTO, Collection<LexicalUnitDTO>> synsetUnits = new HashMap<>();

	static {
		Map<String, LexicalUnitDTO> unitIds = new HashMap<>();
		Map<String, SynsetDTO> synsetIds = new HashMap<>();
		try {
			for (String line : Files.readAllLines(Paths.get("stubs", "plwordnet.txt"), StandardCharsets.UTF_8)) {
				String[] f = line.split(";");
				if (f[0].equals("unit")) {
					LexicalUnitDTO unit = new LexicalUnitDTO(f[2]);
					unitIds.put(f[1], unit);
					units.computeIfAbsent(f[2], k -> new ArrayList<>()).add(unit);
					synsets.put(unit, new ArrayList<>());
				} else if (f[0].equals("synset")) {
					SynsetDTO synset = new SynsetDTO();
					synsetIds.put(f[1], synset);
					synsetUnits.put(synset, new ArrayList<>());
					relations.put(synset, new HashMap<>());
					for (int i = 2; i < f.length; i++) {
						synsetUnits.get(synset).add(unitIds.get(f[i]));
						synsets.get(unitIds.get(f[i])).add(synset);
					}
				} else if (f[0].equals("relation")) {
					relations.get(synsetIds.get(f[1])).computeIfAbsent(f[2], k -> new ArrayList<>()).add(synsetIds.get(f[3]));
				}
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * Gives the lemma's lexical units, none for a lemma not in the data.
	 */
	public Collection<LexicalUnitDTO> getUnits(String lemma) {
		return units.getOrDefault(lemma, new ArrayList<>());
	}

	/**
	 * Gives the synsets the unit belongs to.
	 */
	public Collection<SynsetDTO> getSynsets(LexicalUnitDTO unit) {
		return synsets.get(unit);
	}

	/**
	 * Gives the synsets that the synset's relations named in rels lead to; b is not used here.
	 */
	public Collection<? extends SynsetDTO> getSynsetsInRelation(SynsetDTO synset, Collection<String> rels, boolean b) {
		Collection<SynsetDTO> result = new ArrayList<>();
		for (String rel : rels) {
			result.addAll(relations.get(synset).getOrDefault(rel, new ArrayList<>()));
		}
		return result;
	}

}
