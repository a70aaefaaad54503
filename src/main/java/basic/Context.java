/*
 * A word list centred on one keyword position that can trim itself to a window around that keyword
 * and prints its orths with the keyword starred.
 */
package basic;

public class Context extends WordList {

	// Index of a word in a text which is marked as a center of this context
	// (usually - an annotated word).
	private int keywordIndex;

	public Context(Context ct) {
		super(ct);
		this.keywordIndex = ct.getKeywordIndex();
	}
	
	public Context() {
		super();
	}

	public void setKeywordIndex(int keywordIndex) {
		this.keywordIndex = keywordIndex;
	}

	public int getKeywordIndex() {
		return keywordIndex;
	}

	/**
	 * Keeps up to contextWindow words on each side of the keyword: keywordIndex 10 with window 3
	 * keeps positions 7 to 13 and the keyword becomes 3; an index inside the window is left
	 * unchanged.
	 */
	public void cutToWindow(int contextWindow) {
		orths = orths.subList(Math.max(keywordIndex - contextWindow, 0), Math.min(keywordIndex + contextWindow + 1, orths.size()));
		bases = bases.subList(Math.max(keywordIndex - contextWindow, 0), Math.min(keywordIndex + contextWindow + 1, bases.size()));
		if (keywordIndex > contextWindow)
			setKeywordIndex(contextWindow);
	}

	@Override
	public String toString() {
		StringBuffer result = new StringBuffer();
		int i = 0;
		for (String s : orths) {
			if (i++ == keywordIndex)
				result.append("*** " + s + " *** ");
			else
				result.append(s + " ");
		}
		result.append("\n");
		return result.toString();
	}
}
