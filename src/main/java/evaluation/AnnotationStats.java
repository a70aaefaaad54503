/*
 * Counts sense annotations as a map from lexeme to a Counter of subsense ids, pre-filled from the
 * sense inventory with zero for every sense. Adding annotations bumps these counts. The read
 * methods sum them into per-lexeme and total counts, most-frequent-sense ratios, inverse-frequency
 * sense weights, and random and MFS baseline accuracies. Each of these can be limited to one part
 * of speech through senseIdToPos.
 */
package evaluation;

import corpusapi.tei.TEISense;
import corpusapi.tei.TEISenseEntry;
import corpusapi.tei.TEISenseInventory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import utils.Counter;

/**
 * This class stores statistics for annotations of a (sense tagged) corpus. 
 */
public class AnnotationStats extends HashMap<String,Counter> {
	
	private static final long serialVersionUID = 2462719502167974479L;

	public Map<String,String> senseIdToOrth = new HashMap<String, String>();
	
	/**
	 * Nothing in this class fills this map, yet getLexemeSet(pos) with a non-null pos needs an
	 * entry here for every lexeme key.
	 */
	public Map<String,String> senseIdToPos = new HashMap<String, String>();
	
	/**
	 * The zero entries make unseen senses appear in getSubsensesList and make lexemes with no
	 * annotations appear in getLexemeSet.
	 */
	public AnnotationStats(TEISenseInventory dict) {
		// pre-fill
		for(Map.Entry<String, TEISenseEntry> entry : dict.getSenseEntries().entrySet()) {
			final Counter c = getCounterForLexeme(entry.getKey());
			for(TEISense subs : entry.getValue().getSenseList()) {
				c.put(subs.getId(), 0);
			}
		}
	}
	
	// All annotations for all lexemes and subsenses

	public int getAllCount() {
		return getAllCount(null);
	}
	
	public int getAllCount(String pos) {
		int result = 0;
		for (String s : getLexemeSet(pos)) {
			result += getCountForLexeme(s);
		}
		return result;
	}
	
	// All annotations for given lexeme
	
	public int getCountForLexeme(String lexeme) {
		// An unknown lexeme yields 0 here without being added, unlike the methods that go through
		// getCounterForLexeme.
		int result = 0;
		Counter c = get(lexeme);
		if (c != null) {
			for (int i : c.values())
				result += i;
		}
		return result;
	}

	// Worker method for modifying the annotation stats

	private Counter getCounterForLexeme(String lexeme) {
		// Creates and stores an empty Counter on first use, so even reads such as
		// getCountForSubsense add the lexeme as a key.
		Counter c = get(lexeme);
		if (c == null) {
			c = new Counter();
			put(lexeme, c);
		}
		return c;
	}

	public void addAnnotation(String lexeme, String senseId) {
		if (lexeme.equalsIgnoreCase("NULL"))
			return;
		final Counter c = getCounterForLexeme(lexeme);
		c.increase(senseId);
	}

	public Set<String> getLexemeSet() {
		return keySet();
	}

	public Set<String> getLexemeSet(String pos) {
		if (pos == null)
			return getLexemeSet();
		final Set<String> result = new HashSet<String>();
		for (String s : keySet()) {
			if (senseIdToPos.get(s).equals(pos)) {
				result.add(s);
			}
		}
		return result;
	}

	public List<String> getSubsensesList(final String lexeme) {
		final List<String> result = new ArrayList<String>(getCounterForLexeme(lexeme).keySet());
		// Sorts subsenses by descending count, because arg1's count is compared against arg0's.
		Collections.sort(result, new Comparator<String>() {
			public int compare(String arg0, String arg1) {
				return Integer.valueOf(getCountForSubsense(lexeme, arg1)).compareTo(getCountForSubsense(lexeme, arg0));
			}	
		});
		return result;
	}
	
	public double getSenseWeight(final String lexeme, final String subsenseId) {
		final int all = getCountForLexeme(lexeme);
		final int subsenseCount = getCountForSubsense(lexeme, subsenseId);
		if (subsenseCount == 0)
			return 0.0;
		// Rarer senses weigh more: 100 annotations with 10 for this sense give ln(10)+1, about
		// 3.30, while a sense holding all of them gets 1.0.
		return (Math.log(1.0 * all / subsenseCount) + 1);
	}

	public int getCountForSubsense(String lexeme, String subsenseId) {
		Counter c = getCounterForLexeme(lexeme);
		Integer i = c.get(subsenseId);
		if (i != null)
			return i;
		else
			return 0;
	}
	
	public double getMfsForLexeme(String lexeme) {
		int max = 0;
		for (String subsenseId : getSubsensesList(lexeme)) {
			int count = getCountForSubsense(lexeme, subsenseId);
			if (count > max)  {
				max = count;
			}
		}
		// With counts 6, 3 and 1 this gives 0.6; a lexeme with no annotations gives 0.0/0, which
		// is NaN.
		return (1.0 * max) / getCountForLexeme(lexeme);
	}

	/**
	 * Returns a list of Mfs of all lexemes. The list is sorted using natural
	 * ordering of Mfs. Each element of the list is pair: lexeme - MFS.
	 */
	public List<Map.Entry<String, Double>> getSortedMfs() {
		return getSortedMfs(null);
	}
	
	public List<Map.Entry<String, Double>> getSortedMfs(String pos) {
		Map<String,Double> mfs = new HashMap<String, Double>();
		for (String key : getLexemeSet(pos)) {
			mfs.put(key, getMfsForLexeme(key));
		}
		List<Map.Entry<String,Double>> sorted = new ArrayList<Map.Entry<String,Double>>(mfs.entrySet());
		// Ascending by MFS ratio.
		Collections.sort(sorted, new Comparator<Map.Entry<String,Double>>() {
			public int compare(Map.Entry<String, Double> o1, Map.Entry<String, Double> o2) {
				return o1.getValue().compareTo(o2.getValue());
			}
		});
		return sorted;
	}
	
	/**
	 * Returns total accuracy obtained by random selection of subsenses.
	 * 
	 * @param pos, null if you need all
	 */
	public Double getTotalRandomAccuracy(String pos) {
		
		int totalCorrect = 0;
		int totalAll = 0;
		for (String lexeme : getLexemeSet(pos)) {
			// Integer division: 10 annotations over 3 subsenses adds 3, and the zero-count
			// pre-filled subsenses enlarge the divisor.
			totalCorrect += getCountForLexeme(lexeme) / getSubsensesList(lexeme).size(); // avg. for equal dist of subsenses distribution
			totalAll += getCountForLexeme(lexeme);
		}
		
		return (1.0 * totalCorrect / totalAll);
	}


	public Double getTotalMFSAccuracy(String pos) {
		int totalCorrect = 0;
		int totalAll = 0;
		for (String lexeme : getLexemeSet(pos)) {
			int mfs = 0;
			int all = 0;
			for (String sub : getSubsensesList(lexeme)) {
				int c = getCountForSubsense(lexeme, sub);
				if (c > mfs)
					mfs = c;
				all += c;
			}
			// Lexemes at 6 of 10 and 4 of 5 give 10/15, about 0.667.
			totalCorrect += mfs;
			totalAll += all;
		}
		
		return (1.0 * totalCorrect / totalAll);
	}
}
