package pl.pelbenix.pwr.ci.plwordnet.database.dto;

public class LexicalUnitDTO {

	/**
	 * Prints a notice and exits with status 1 before returning.
	 */
	public String getLemma() {
		System.out.println("Operation not supported! You need to implement plWordnet functionality.");
		System.exit(1);
		return null;
	}

}
