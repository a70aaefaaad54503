/*
 * Builds a term-weight vector for every gloss once, in the constructor, and later scores a context
 * vector against the stored vector for a sense id. The constructor parses the colon-separated
 * parameter string first, computes IGF weights from the whole gloss map if asked, then counts,
 * weights, normalises and extends each gloss. prepareContextVector builds the context vector with
 * the same word choice, binary and extension settings, adding IDF weighting, thresholding and
 * weighting by distance from the keyword. computeSimilarity applies the configured measure to the
 * two vectors.
 */
package annotation;

import KnoW.KnoW_2;

import basic.Context;
import basic.Gloss;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import resources.SynonymDictionary;

import utils.Counter;

/**
 * Prepares and stores glosses' vectors. Calculates similarity between a
 * gloss vector stored in a gloss corpus and a context vector.
 * 
 */
public class MatchingStrategy {
	
	/**
	 * Chooses bases or orths for glosses, IGF counts and contexts alike, so both kinds of vector
	 * use the same keys.
	 */
	private boolean lemmatize;
	private IntersectionType intersectionType;
	private boolean withIGF;
	private boolean withIDF;
	private boolean glossNormalisation;
	private ContextNormalisation contextNormalisation;
	private boolean binary;
	private ExtensionType extensionType;
	/**
	 * Both thresholds are fractions of the largest context weight: with low 0.1, high 1.0 and a
	 * largest weight of 5, only weights in [0.5, 5] survive.
	 */
	private double thresholdLow;
	private double thresholdHigh;
	
	/**
	 * Filled only when withIGF is set; otherwise it stays null and is never read.
	 */
	private Map<String, Double> igfs;
	private Map<String, Map<String, Double>> glossVectors; // keys are sense ids

	private static enum IntersectionType {PRODUCT, COSINE, EUCLIDEAN, JACCARD, KULLBACK, PEARSON};
	private static enum ExtensionType {NONE, SYNONIMY_UX_ALL, SYNONIMY_UX_MONO, 
		PLWORDNET_ALL, PLWORDNET_MONO, PLWORDNET_RELATIONS, PLWORDNET_SEMSIM}; 
	private static enum ContextNormalisation {NONE, SQUARE, LINEAR}; 
	
	/**
	 * Prepares all glosses' vectors and stores them.
	 * 
	 * @param preprocessedGlosses glosses that are already preprocessed
	 * @param params parameters of the disambiguation algorithm
	 * @throws Exception if parameters are wrong
	 */
	public MatchingStrategy(Map<String, Gloss> preprocessedGlosses, String params) throws Exception {
		// Must run before anything else, since every later step reads the fields it sets;
		// malformed parameters throw before any vector is built.
		setParams(params);
		// IGF needs document frequencies over the whole gloss map before any single gloss can be
		// weighted.
		if (withIGF)
			igfs = calculateIgfs(preprocessedGlosses);
		
		glossVectors = new HashMap<String, Map<String,Double>>();
		for (Map.Entry<String, Gloss> gloss : preprocessedGlosses.entrySet()) {
			String senseId = gloss.getKey();
			Gloss preprocessedGloss = gloss.getValue();
			Counter glossCounter = new Counter();
			List<String> words;
			if (lemmatize)
				words = preprocessedGloss.getBases();
			else
				words = preprocessedGloss.getOrths();

			for (String s : words) {
				// In binary mode a word counts once however often it occurs; otherwise its
				// occurrences are counted.
				if (binary)
					glossCounter.put(s, 1);
				else
					glossCounter.increase(s);
			}
			
			Map<String, Double> glossVector = new HashMap<String, Double>();
			for (Map.Entry<String, Integer> entry : glossCounter.entrySet()) {
				// The igfs lookup finds every word, because calculateIgfs read the same glosses
				// with the same lemmatize setting. A word present in every gloss gets IGF ln(1) =
				// 0 and so weight 0.
				if (withIGF)
					glossVector.put(entry.getKey(), igfs.get(entry.getKey()) * entry.getValue());
				else
					glossVector.put(entry.getKey(), 1.0 * entry.getValue());
			}
			
			// Normalisation runs before extension, so added synonyms copy the already scaled
			// weights and the sum can then exceed 100.
			if(glossNormalisation)
				normalizeVector(glossVector);

			if (extensionType.equals(ExtensionType.SYNONIMY_UX_ALL))
				extendVectorWithSynonyms(glossVector, KnoW_2.getSynonimyUx(), false);
			else if (extensionType.equals(ExtensionType.SYNONIMY_UX_MONO))
				extendVectorWithSynonyms(glossVector, KnoW_2.getSynonimyUx(), true);
			else if (extensionType.equals(ExtensionType.PLWORDNET_ALL))
				extendVectorWithSynonyms(glossVector, KnoW_2.getPlwordnetSynonyms(), false);
			else if (extensionType.equals(ExtensionType.PLWORDNET_MONO))
				extendVectorWithSynonyms(glossVector, KnoW_2.getPlwordnetSynonyms(), true);
			else if (extensionType.equals(ExtensionType.PLWORDNET_RELATIONS))
				extendVectorWithSynonyms(glossVector, KnoW_2.getPlwordnetRelations(), false);
			else if (extensionType.equals(ExtensionType.PLWORDNET_SEMSIM))
				extendVectorWithSynonyms(glossVector, KnoW_2.getPlwordnetSemSim(), false);
			
			glossVectors.put(senseId, glossVector);
		}
	}
	
	/**
	 * Prepares the context's vector.
	 * 
	 * @param preprocessedContext context that is already preprocessed
	 * @return context's vector
	 */
	public Map<String, Double> prepareContextVector(Context preprocessedContext) {
		Map<String, Double> contextVector = new HashMap<String, Double>();
		Map<String, Collection<Integer>> distances = new HashMap<String, Collection<Integer>>();

		int keywordIndex = preprocessedContext.getKeywordIndex();
		int i = 0;
		List<String> words;
		if (lemmatize)
			words = preprocessedContext.getBases();
		else
			words = preprocessedContext.getOrths();

		for (String s : words) {
			if (i != keywordIndex) {
				if (binary)
					contextVector.put(s, 1.0);
				else {
					if (contextVector.containsKey(s))
						contextVector.put(s, contextVector.get(s) + 1);
					else
						contextVector.put(s, 1.0);
				}
				// d is at least 1 because the keyword position is skipped, which keeps the 1/d and
				// 1/d² terms below finite. With the keyword at 3, a word at positions 1 and 5 gets
				// distances [2, 2].
				int d = Math.abs(i - keywordIndex);
				Collection<Integer> di = distances.get(s);
				if (di == null) {
					di = new ArrayList<Integer>();
					distances.put(s, di);
				}
				di.add(d);
			}
			i++;
		}

		// IDF comes from the shared KnoW_2 frequency counter, not from the glosses.
		if (withIDF) 	
			for(Entry<String, Double> e : contextVector.entrySet())
				e.setValue(e.getValue() * KnoW_2.getFrequencyCounter().getIDF(e.getKey()));
			
		// Thresholding acts on IDF-weighted values but before distance weighting, so distance does
		// not decide which words are dropped.
		thresholdVector(contextVector, thresholdLow, thresholdHigh);
		
		// Each weight is multiplied by the sum over its occurrences of 1/d² (SQUARE) or 1/d
		// (LINEAR). A count of 2 at distances [2, 2] gives 2 × (0.5 + 0.5) = 2 under LINEAR and 2
		// × (0.25 + 0.25) = 1 under SQUARE. distances.get cannot return null here: every key was
		// recorded with a distance, and thresholding only removes keys.
		if (!contextNormalisation.equals(ContextNormalisation.NONE)) {	
			for(Entry<String, Double> e : contextVector.entrySet()) {
				double d = 0;
				for(Integer di : distances.get(e.getKey())) {
					if (contextNormalisation.equals(ContextNormalisation.SQUARE))
						d += 1.0 / (di * di);
					else if (contextNormalisation.equals(ContextNormalisation.LINEAR))
						d += 1.0 / di;
				}
				e.setValue(e.getValue() * d);
			}
		}
		
		// The same extension as for the glosses is applied, so added words can meet on both sides.
		if (extensionType.equals(ExtensionType.SYNONIMY_UX_ALL))
			extendVectorWithSynonyms(contextVector, KnoW_2.getSynonimyUx(), false);
		else if (extensionType.equals(ExtensionType.SYNONIMY_UX_MONO))
			extendVectorWithSynonyms(contextVector, KnoW_2.getSynonimyUx(), true);
		else if (extensionType.equals(ExtensionType.PLWORDNET_ALL))
			extendVectorWithSynonyms(contextVector, KnoW_2.getPlwordnetSynonyms(), false);
		else if (extensionType.equals(ExtensionType.PLWORDNET_MONO))
			extendVectorWithSynonyms(contextVector, KnoW_2.getPlwordnetSynonyms(), true);
		else if (extensionType.equals(ExtensionType.PLWORDNET_RELATIONS))
			extendVectorWithSynonyms(contextVector, KnoW_2.getPlwordnetRelations(), false);
		else if (extensionType.equals(ExtensionType.PLWORDNET_SEMSIM))
			extendVectorWithSynonyms(contextVector, KnoW_2.getPlwordnetSemSim(), false);
		
		return contextVector;
	}
	
	/**
	 * Computes similarity between the context's vector and one of the gloss vectors.
	 * 
	 * @param contextVector context's vector, created by prepareContextVector()
	 * @param senseId id of sense, whose gloss vector is to be matched
	 * @return similarity score
	 */
	public double computeSimilarity(Map<String, Double> contextVector, String senseId) {
		Map<String, Double> glossVector = glossVectors.get(senseId);
		return getVectorSimilarity(glossVector, contextVector, intersectionType);
	}

	/**
	 * Removes all entries outside thresholds.
	 */
	private static void thresholdVector(Map<String, Double> vector, double thresholdLow, double thresholdHigh) {
		// The largest weight sets the scale for both cut-offs; on an empty vector the loop below
		// removes nothing.
		double maxValue = -1;
		for (Double d : vector.values())
			if (d > maxValue)
				maxValue = d;
		
		Iterator<Entry<String, Double>> i = vector.entrySet().iterator();
		while (i.hasNext()) {
			Entry<String, Double> entry = i.next();
			// Example: weights {a:1, b:4, c:10} with low 0.2 and high 1.0 give bounds 2 and 10, so
			// only a is removed.
			if (entry.getValue() < thresholdLow * maxValue || entry.getValue() > thresholdHigh * maxValue)
				i.remove();
		}
	}
	
	private static void extendVectorWithSynonyms(Map<String, Double> vector, SynonymDictionary dict, boolean onlyMonosemous) {
		// The loop walks a copy, so entries added to vector do not disturb iteration and added
		// words are not themselves extended.
		Map<String, Double> copy = new HashMap<String, Double>(vector);
		for(Entry<String, Double> entry : copy.entrySet()) {
			// Multi-word synonyms are split on whitespace into single words. A word already in the
			// vector keeps its weight; otherwise it takes the weight of the first source word that
			// reaches it, in hash-map order.
			if (entry.getKey().matches("[a-zA-Z\u0105\u0104\u0107\u0106\u0119\u0118\u0142\u0141\u0144\u0143\u00f3\u00d3\u015b\u015a\u017a\u0179\u017c\u017b\\-\u00e9]+")) { // just letters and hyphens allowed
				Collection<String> synonyms = dict.getSynonymsForLemma(entry.getKey(), onlyMonosemous);
				for (String synonym : synonyms)
					for (String sub : synonym.split("\\s+"))
						if ( !(vector.containsKey(sub)) && sub.matches("[a-zA-Z\u0105\u0104\u0107\u0106\u0119\u0118\u0142\u0141\u0144\u0143\u00f3\u00d3\u015b\u015a\u017a\u0179\u017c\u017b\\-\u00e9]+") )	// just letters and hyphens allowed
							vector.put(sub, entry.getValue()); // extend only the current vector, not the source
			}
		}
	}
	
	private static void normalizeVector(Map<String, Double> vector) {
		// Scales weights to sum to 100: {a:1, b:3} becomes {a:25, b:75}.
		double sumOfValues = 0;
		for (Double d : vector.values())
			sumOfValues += d;
		for (Entry<String, Double> e : vector.entrySet()) {
			e.setValue(100.0 * e.getValue() / sumOfValues);
		}
	}
	
	/**
	 * Calculates values of IGF, based on glosses corpus, for all words appearing in corpus.
	 */
	private Map<String, Double> calculateIgfs(Map<String, Gloss> preprocessedGlosses) {
		Counter c = new Counter();
		// A per-gloss set makes a word count once per gloss, giving its document frequency.
		for (Entry<String, Gloss> e : preprocessedGlosses.entrySet()) {
			Gloss g = e.getValue();
			Set<String> strings = new HashSet<String>();
			if (lemmatize)
				strings.addAll(g.getBases());
			else
				strings.addAll(g.getOrths());
			
			for (String w : strings)
				c.increase(w);
		}
		
		Map<String, Double> idfFromGlossess = new HashMap<String, Double>();
		for(Entry<String, Integer> s : c.entrySet()) {
			// IGF = ln(N / df): with 10 glosses and a word in 2 of them, ln 5 ≈ 1.609.
			idfFromGlossess.put(s.getKey(), Math.log(1.0 * preprocessedGlosses.size() / s.getValue()));
		}
		return idfFromGlossess;
	}

	private static double getVectorSimilarity(Map<String, Double> vector1, Map<String, Double> vector2
			, IntersectionType intersectionType) {
		double result = 0;

		// EUCLIDEAN uses the union of words, treating absent words as 0, and returns the inverse
		// distance. Identical vectors hit the 1e-17 floor and score about 3.2e8.
		if (intersectionType.equals(IntersectionType.EUCLIDEAN)) {
			Collection<String> words = getAllWords(vector1, vector2);
			for (String word : words) {
				Double weigth1 = vector1.get(word);
				Double weigth2 = vector2.get(word);
				if (weigth1 == null)
					weigth1 = 0.0;
				if (weigth2 == null)
					weigth2 = 0.0;
				result += Math.pow(weigth2 - weigth1, 2);
			}
			if(result == 0)
				result += 1.0E-17; // avoid division by zero
			result = 1.0 / Math.sqrt(result); // so that bigger values would be better (as compared to other measures)
		}
		else if (intersectionType.equals(IntersectionType.JACCARD)) {
			// Extended Jaccard (Tanimoto) form: dot / (|a|² + |b|² − dot), which is 1 for
			// identical non-zero vectors and 0 when they share no words.
			double nom = getProduct(vector1, vector2);
			double denom = Math.pow(getVectorLength(vector1), 2) + Math.pow(getVectorLength(vector2), 2) - nom;
			if (denom == 0)
				result = 0;
			else
				result = nom / denom;
		} else if (intersectionType.equals(IntersectionType.KULLBACK)) {
			Collection<String> words = getAllWords(vector1, vector2);
			for (String word : words) {
				Double weigth1 = vector1.get(word);
				Double weigth2 = vector2.get(word);
				if (weigth1 == null)
					weigth1 = 0.0;
				if (weigth2 == null)
					weigth2 = 0.0;
				// Each word's two weights are mixed by their shares of the pair. With weights 1
				// and 3: pi1 = 0.25, pi2 = 0.75, w = 2.5, adding 0.25·ln 0.4 + 2.25·ln 1.2 ≈
				// 0.181. The total is inverted at the end, so closer vectors score higher.
				double pi1 = weigth1 / (weigth1 + weigth2);
				double pi2 = weigth2 / (weigth1 + weigth2);
				double w = pi1 * weigth1 + pi2 * weigth2;
				if (weigth1 > 0)
					result += pi1 * (weigth1 * Math.log(weigth1 / w));	
				if (weigth2 > 0)
					result += pi2 * (weigth2 * Math.log(weigth2 / w));		
			}
			result = 1.0 / result; // so that bigger values would be better (as compared to other measures)
		}
		else if (intersectionType.equals(IntersectionType.PEARSON)) {
			double tf1 = getSumWeights(vector1, 1);
			double tf2 = getSumWeights(vector2, 1);
			// m counts words in the union; a word missing from a vector acts as a zero in the sums
			// and the product.
			double m = getAllWords(vector1, vector2).size();
			
			// Pearson correlation shifted by 1 into the range [0, 2]. A tiny negative denominator
			// from rounding is clamped to 0. When both numerator and denominator are zero, the
			// result is 2, as for perfect correlation.
			double nom = m * getProduct(vector1, vector2) - tf1 * tf2;
			double denom = (m * getSumWeights(vector1, 2) - Math.pow(tf1, 2)) * (m * getSumWeights(vector2, 2) - Math.pow(tf2, 2));
			if(denom < 0) denom = 0;
			denom = Math.sqrt(denom);
			if (denom == 0)
				if (nom == 0)
					result = 2; // 1 + 1
				else
					result = 0;
			else
				result = 1 + nom / denom;
		}
		else if (intersectionType.equals(IntersectionType.PRODUCT))
			result = getProduct(vector1, vector2);
		else if (intersectionType.equals(IntersectionType.COSINE)) {
			double nom = getProduct(vector1, vector2);
			// Cosine is 0 when either vector has zero length, instead of dividing by zero.
			double denom = getVectorLength(vector1) * getVectorLength(vector2);
			if (denom == 0)
				result = 0;
			else
				result = nom / denom;
		} 
		return result;
	}

	private static double getVectorLength(Map<String, Double> vector) {
		double result = 0;
		for (Double val : vector.values())
			result += val * val;
		result = Math.sqrt(result);
		return result;
	}

	private static Collection<String> getAllWords(Map<String, Double> vector1, Map<String, Double> vector2) {
		// Union of both key sets, used by EUCLIDEAN, KULLBACK and PEARSON.
		Collection<String> result = new HashSet<String>(vector1.keySet());
		result.addAll(new HashSet<String>(vector2.keySet()));
		return result;
	}

	private static double getSumWeights(Map<String, Double> vector, int pow) {
		// With pow 1 this is the plain total; with pow 2 it is the sum of squares.
		double result = 0;
		for (Double val : vector.values())
			result += Math.pow(val, pow);
		return result;
	}
	
	private static double getProduct(Map<String, Double> vector1, Map<String, Double> vector2) {
		double result = 0;
		// Dot product over shared words only, walking vector1 and looking each word up in vector2.
		for (Entry<String, Double> entry : vector1.entrySet()) {
			String word = entry.getKey();
			Double f = vector2.get(word);
			if (f != null)
				result += f * entry.getValue();
		}
		return result;
	}
	
	/**
	 * Sets parameters of the algorithm according to the parameters string.
	 * 
	 * @param params parameters of the disambiguation algorithm
	 */
	private void setParams(String params) throws Exception {
		// Expects exactly ten fields in a fixed order, such as
		// "yes:no:yes:no:0.1:1.0:yes:LINEAR:NONE:COSINE". Flag fields are true only for "yes" in
		// any case; thresholds that are not numbers throw NumberFormatException.
		String[] splitted = params.split(":");

		if (splitted.length != 10)
			throw new Exception("Wrong parameters length!" + params);
		
		String lm = splitted[0];
		String bi = splitted[1];
		String wigf = splitted[2];
		String widf = splitted[3];
		String thl = splitted[4];
		String thh = splitted[5];
		String nog = splitted[6];
		String noc = splitted[7];
		String et = splitted[8];
		String it = splitted[9];

		lemmatize = lm.equalsIgnoreCase("yes");
		binary = bi.equalsIgnoreCase("yes");
		withIGF = wigf.equalsIgnoreCase("yes");
		withIDF = widf.equalsIgnoreCase("yes");
		thresholdLow = Double.valueOf(thl);
		thresholdHigh = Double.valueOf(thh);
		glossNormalisation = nog.equalsIgnoreCase("yes");
		// Enum names match case-insensitively; any other name throws, naming the whole parameter
		// string.
		if (noc.equalsIgnoreCase("NONE"))
			contextNormalisation = ContextNormalisation.NONE;
		else if (noc.equalsIgnoreCase("SQUARE"))	
			contextNormalisation = ContextNormalisation.SQUARE;
		else if (noc.equalsIgnoreCase("LINEAR"))	
			contextNormalisation = ContextNormalisation.LINEAR;
		else
			throw new Exception("Wrong parameters!" + params);
		
		if (et.equalsIgnoreCase("NONE"))
			extensionType = ExtensionType.NONE;
		else if (et.equalsIgnoreCase("SYNONIMY_UX_ALL"))
			extensionType = ExtensionType.SYNONIMY_UX_ALL;
		else if (et.equalsIgnoreCase("SYNONIMY_UX_MONO"))
			extensionType = ExtensionType.SYNONIMY_UX_MONO;
		else if (et.equalsIgnoreCase("PLWORDNET_ALL"))
			extensionType = ExtensionType.PLWORDNET_ALL;
		else if (et.equalsIgnoreCase("PLWORDNET_MONO"))
			extensionType = ExtensionType.PLWORDNET_MONO;
		else if (et.equalsIgnoreCase("PLWORDNET_RELATIONS"))
			extensionType = ExtensionType.PLWORDNET_RELATIONS;
		else if (et.equalsIgnoreCase("PLWORDNET_SEMSIM"))
			extensionType = ExtensionType.PLWORDNET_SEMSIM;
		else
			throw new Exception("Wrong parameters!" + params);
		
		if (it.equalsIgnoreCase("COSINE"))
			intersectionType = IntersectionType.COSINE;
		else if (it.equalsIgnoreCase("EUCLIDEAN"))
			intersectionType = IntersectionType.EUCLIDEAN;
		else if (it.equalsIgnoreCase("JACCARD"))
			intersectionType = IntersectionType.JACCARD;
		else if (it.equalsIgnoreCase("KULLBACK"))
			intersectionType = IntersectionType.KULLBACK;
		else if (it.equalsIgnoreCase("PEARSON"))
			intersectionType = IntersectionType.PEARSON;
		else if (it.equalsIgnoreCase("PRODUCT"))
			intersectionType = IntersectionType.PRODUCT;
		else
			throw new Exception("Wrong parameters!" + it + params);
	}
}
