package pl.pelbenix.pwr.ci.plwordnet.database.dao;

import java.util.Collection;

import pl.pelbenix.pwr.ci.plwordnet.database.dto.LexicalUnitDTO;
import pl.pelbenix.pwr.ci.plwordnet.database.dto.SynsetDTO;

public class SynsetDAO {

	/**
	 * Prints a notice and exits with status 1, so no collection is ever returned.
	 */
	public static Collection<LexicalUnitDTO> dbFastGetUnits(SynsetDTO synset) {
		System.out.println("Operation not supported! You need to implement plWordnet functionality.");
		System.exit(1);
		return null;
	}

}
