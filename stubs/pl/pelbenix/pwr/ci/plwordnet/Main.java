package pl.pelbenix.pwr.ci.plwordnet;

import java.util.Collection;

import pl.pelbenix.pwr.ci.plwordnet.database.dto.LexicalUnitDTO;
import pl.pelbenix.pwr.ci.plwordnet.database.dto.SynsetDTO;

/**
 * Each method prints a notice and ends the JVM with exit status 1, so its return statement is
 * never reached and callers never receive null.
 */
public class Main {

	public Collection<LexicalUnitDTO> getUnits(String lemma) {
		System.out.println("Operation not supported! You need to implement plWordnet functionality.");
		System.exit(1);
		return null;
	}

	public Collection<SynsetDTO> getSynsets(LexicalUnitDTO unit) {
		System.out.println("Operation not supported! You need to implement plWordnet functionality.");
		System.exit(1);
		return null;
	}

	public Collection<? extends SynsetDTO> getSynsetsInRelation(SynsetDTO synset, Collection<String> rels, boolean b) {
		System.out.println("Operation not supported! You need to implement plWordnet functionality.");
		System.exit(1);
		return null;
	}

}
