/*
 * Checks that cutToWindow keeps at most n words on each side of the keyword. It clips the window
 * at the ends of the text and shifts the keyword index into the cut list, for orths and bases
 * alike.
 */
package basic;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

public class ContextTest {

	private Context context(int keywordIndex) {
		Context c = new Context();
		for (String w : "a b c d e f g h i j k".split(" "))
			c.addWord(w, w.toUpperCase());
		c.setKeywordIndex(keywordIndex);
		return c;
	}

	@Test
	public void cutToWindowKeepsWordsAroundKeywordClippedAtBothEnds() {
		// Keyword "h" at index 7 with window 3 keeps indices 4 to 10 (e to k), so the keyword
		// moves to index 3.
		Context middle = context(7);
		middle.cutToWindow(3);
		assertEquals(Arrays.asList("e", "f", "g", "h", "i", "j", "k"), middle.getOrths());
		assertEquals(Arrays.asList("E", "F", "G", "H", "I", "J", "K"), middle.getBases());
		assertEquals(3, middle.getKeywordIndex());

		// Keyword "b" has only one word before it, so the window is a to e and the index stays 1.
		Context start = context(1);
		start.cutToWindow(3);
		assertEquals(Arrays.asList("a", "b", "c", "d", "e"), start.getOrths());
		assertEquals(1, start.getKeywordIndex());
	}
}
