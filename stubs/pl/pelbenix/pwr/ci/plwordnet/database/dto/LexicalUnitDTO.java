package pl.pelbenix.pwr.ci.plwordnet.database.dto;

/**
 * A local stand-in of the plWordnet API's lexical unit, made by pl.pelbenix.pwr.ci.plwordnet.Main.
 */
public class LexicalUnitDTO {

	private final String lemma;

	public LexicalUnitDTO(String lemma) {
		this.lemma = lemma;
	}

	/**
	 * Gives the unit's lemma as stubs/plwordnet.txt writes it.
	 */
	public String getLemma() {
		return lemma;
	}

}
