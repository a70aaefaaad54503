/*
 * Keeps orths and bases as parallel lists that addWord appends to together, so index i in each is
 * the same word; the copy constructor copies both lists, while the getters return the live lists.
 */
package basic;

import java.util.ArrayList;
import java.util.List;

public class WordList {

	protected List<String> orths;
	protected List<String> bases;
	
	public WordList(WordList tl) {
		orths = new ArrayList<String>(tl.orths);
		bases = new ArrayList<String>(tl.bases);
	}

	public WordList() {
		orths = new ArrayList<String>();
		bases = new ArrayList<String>();
	}

	public void addWord(String orth, String base) {
		orths.add(orth);
		bases.add(base);
	}

	public List<String> getBases() {
		return bases;
	}

	public List<String> getOrths() {
		return orths;
	}
}
