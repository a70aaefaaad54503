package annotation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import basic.Context;
import basic.Gloss;
import basic.WordList;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class MatchingStrategyTest {

	/** lemmatize:binary:IGF:IDF:low:high:gloss normalisation:context normalisation:extension:intersection */
	private static final String PLAIN = "yes:no:no:no:0.0:1.0:no:NONE:NONE:";

	/** Words are "orth/base", or one form for both. */
	private static <T extends WordList> T words(T list, String text) {
		for (String w : text.split(" ")) {
			String[] ob = w.split("/");
			list.addWord(ob[0], ob[ob.length - 1]);
		}
		return list;
	}

	/** Scores the first gloss against the context, whose keyword is the word "K". */
	private static double score(String params, String context, String... glosses) throws Exception {
		Map<String, Gloss> map = new HashMap<String, Gloss>();
		for (int i = 0; i < glosses.length; i++)
			map.put("s" + i, words(new Gloss(), glosses[i]));
		Context c = words(new Context(), context);
		c.setKeywordIndex(c.getOrths().indexOf("K"));
		MatchingStrategy ms = new MatchingStrategy(map, params);
		return ms.computeSimilarity(ms.prepareContextVector(c), "s0");
	}

	@Test
	public void eachIntersectionTypeOnSmallVectors() throws Exception {
		// gloss {a:3, b:1, c:1}, context {a:2, b:1, d:1}
		String[] types = { "PRODUCT", "COSINE", "EUCLIDEAN", "JACCARD", "KULLBACK", "PEARSON" };
		double[] expected = { 7, 7 / Math.sqrt(66), 1 / Math.sqrt(3), 0.7,
				1 / (0.6 * 3 * Math.log(3 / 2.6) + 0.4 * 2 * Math.log(2 / 2.6)), 1 + 8 / Math.sqrt(152) };
		for (int i = 0; i < types.length; i++)
			assertEquals(types[i], expected[i], score(PLAIN + types[i], "K a a b d", "a a a b c"), 1e-9);
		// Edge rules: identical vectors, an empty context, a constant pair
		assertEquals(1 / Math.sqrt(1.0E-17), score(PLAIN + "EUCLIDEAN", "K a", "a"), 1e-9);
		assertEquals(0.0, score(PLAIN + "COSINE", "K", "a"), 0);
		assertEquals(2.0, score(PLAIN + "PEARSON", "K a", "a"), 0);
	}

	@Test
	public void thresholdsKeepContextWeightsBetweenFractionsOfTheLargest() throws Exception {
		// context {a:4, b:2, c:1}
		String context = "K a a a a b b c";
		assertEquals(7.0, score(PLAIN + "PRODUCT", context, "a b c"), 0);
		assertEquals(6.0, score("yes:no:no:no:0.3:1.0:no:NONE:NONE:PRODUCT", context, "a b c"), 0);
		assertEquals(2.0, score("yes:no:no:no:0.5:0.75:no:NONE:NONE:PRODUCT", context, "a b c"), 0);
	}

	@Test
	public void contextNormalisationWeighsWordsByDistanceToKeyword() throws Exception {
		// a occurs twice, at distances 1 and 2
		assertEquals(2.0, score(PLAIN + "PRODUCT", "a K b a", "a"), 0);
		assertEquals(2.5, score("yes:no:no:no:0.0:1.0:no:SQUARE:NONE:PRODUCT", "a K b a", "a"), 0);
		assertEquals(3.0, score("yes:no:no:no:0.0:1.0:no:LINEAR:NONE:PRODUCT", "a K b a", "a"), 0);
	}

	@Test
	public void igfWeighsGlossWordsByTheGlossesHoldingThem() throws Exception {
		String igf = "yes:no:yes:no:0.0:1.0:no:NONE:NONE:PRODUCT";
		// a is in two of three glosses, b in one; a repeated word counts once per gloss
		assertEquals(2 * Math.log(1.5) + Math.log(3), score(igf, "K a b", "a a b", "a c", "d"), 1e-12);
		// a word in every gloss weighs 0
		assertEquals(0.0, score(igf, "K a", "a b", "a"), 0);
	}

	@Test
	public void binaryLemmatizeAndGlossNormalisation() throws Exception {
		assertEquals(7.0, score(PLAIN + "PRODUCT", "K a a a b", "a a b"), 0);
		assertEquals(2.0, score("yes:yes:no:no:0.0:1.0:no:NONE:NONE:PRODUCT", "K a a a b", "a a b"), 0);
		assertEquals(1.0, score(PLAIN + "PRODUCT", "K Zamku/zamek", "Zamki/zamek"), 0);
		assertEquals(0.0, score("no:no:no:no:0.0:1.0:no:NONE:NONE:PRODUCT", "K Zamku/zamek", "Zamki/zamek"), 0);
		assertEquals(75.0, score("yes:no:no:no:0.0:1.0:yes:NONE:NONE:PRODUCT", "K a", "a a a b"), 0);
	}

	@Test
	public void synonymExtensionFromSynonymsTxt() throws Exception {
		// zamek stands in two groups (with twierdza and warownia; with zamknięcie and suwak)
		String all = "yes:no:no:no:0.0:1.0:no:NONE:SYNONIMY_UX_ALL:PRODUCT";
		String mono = "yes:no:no:no:0.0:1.0:no:NONE:SYNONIMY_UX_MONO:PRODUCT";
		// gloss {twierdza:2} gains zamek:2 and warownia:2 either way; the context's zamek gains its
		// synonyms only with ALL
		assertEquals(0.0, score(PLAIN + "PRODUCT", "K zamek", "twierdza twierdza"), 0);
		assertEquals(6.0, score(all, "K zamek", "twierdza twierdza"), 0);
		assertEquals(2.0, score(mono, "K zamek", "twierdza twierdza"), 0);
		// a synonym of several words is split into its words
		assertEquals(1.0, score(all, "K kosmiczna", "kosmos"), 0);
	}

	@Test
	public void wrongParametersThrowTheirMessages() throws Exception {
		String nine = "yes:no:no:no:0.0:1.0:no:NONE:NONE";
		String ext = "yes:no:no:no:0.0:1.0:no:NONE:FOO:PRODUCT";
		String[][] cases = { { nine, "Wrong parameters length!" + nine }, { ext, "Wrong parameters!" + ext },
				{ PLAIN + "FOO", "Wrong parameters!FOO" + PLAIN + "FOO" } };
		for (String[] c : cases) {
			try {
				new MatchingStrategy(new HashMap<String, Gloss>(), c[0]);
				fail(c[0]);
			} catch (Exception e) {
				assertEquals(c[1], e.getMessage());
			}
		}
	}
}
