package pl.pelbenix.pwr.ci.plwordnet.database.dao;

import java.util.Collection;

import pl.pelbenix.pwr.ci.plwordnet.Main;
import pl.pelbenix.pwr.ci.plwordnet.database.dto.LexicalUnitDTO;
import pl.pelbenix.pwr.ci.plwordnet.database.dto.SynsetDTO;

/**
 * A local stand-in of the plWordnet API's synset access, answering from the data that Main reads.
 */
public class SynsetDAO {

	/**
	 * Gives the synset's lexical units, in the order of stubs/plwordnet.txt.
	 */
	public static Collection<LexicalUnitDTO> dbFastGetUnits(SynsetDTO synset) {
		return Main.synsetUnits.get(synset);
	}

}
