/*
 * Tallies one method's scored predictions in two AnnotationStats, correct and incorrect, each
 * keyed by gold lexeme and gold subsense and pre-filled from the sense inventory. Accuracies
 * divide correct by correct plus incorrect at total, lexeme and subsense level. The comparison
 * methods measure these against a gold-standard AnnotationStats.
 */
package evaluation;

import corpusapi.tei.TEISenseInventory;

import java.util.HashSet;
import java.util.Set;

/**
 * This class represents statistics of a single algorithm run on given corpus. 
 *  
 */
public class SingleMethodEvaluation {
	
	public String methodId;
	
	private AnnotationStats correctAnnotations;
	
	private AnnotationStats incorrectAnnotations;
	
	/**
	 * Unknown predictions are counted here only and never enter an accuracy denominator.
	 */
	public int segmentsTaggedAsUnknown = 0;
		
	public SingleMethodEvaluation(String methodId, TEISenseInventory dict) {
		this.methodId = methodId;
		correctAnnotations = new AnnotationStats(dict);
		incorrectAnnotations = new AnnotationStats(dict);
	}
	
	public void printStats() {

		System.out.println();
		System.out.println(methodId);
		System.out.println();
		int totalCorrect = correctAnnotations.getAllCount();
		int totalIncorrect = incorrectAnnotations.getAllCount();
		// Gives NaN when the method scored nothing.
		double totalAccuracy = (1.0 * totalCorrect / (totalIncorrect+totalCorrect));
		System.out.println("Segments - tagged correctly      : "+totalCorrect);
		System.out.println("Segments - tagged incorrectly    : "+totalIncorrect);
		System.out.println("Segments - tagged as unknown     : "+segmentsTaggedAsUnknown);
		System.out.println();
		System.out.println("Total accuracy                 : "+totalAccuracy);
		System.out.println();
		System.out.println("Done.");
	}
	
	/*************  STATS *************/
	
	public Double getTotalAccuracy() {
		int totalCorrect = correctAnnotations.getAllCount();
		int totalIncorrect = incorrectAnnotations.getAllCount();
		return (1.0 * totalCorrect / (totalIncorrect+totalCorrect));
	}
	
	/**
	 * Positive when the method beats the lexeme's most-frequent-sense ratio.
	 */
	public double getLexemeImprovement(AnnotationStats goldenStandard, String lexeme) {
		double baseAcc = goldenStandard.getMfsForLexeme(lexeme);
		double methAcc = getLexemeAccuracy(lexeme);
		return methAcc - baseAcc;
	}
	
	public int getLexemeCount(String lexeme) {
		int correct = correctAnnotations.getCountForLexeme(lexeme);
		int incorrect = incorrectAnnotations.getCountForLexeme(lexeme);
		return correct+incorrect;
	}
	
	/**
	 * Each scored subsense weighs equally: accuracies 1.0 and 0.5 average to 0.75 whatever their
	 * counts. Subsenses with no data are skipped, and if none has data the result is NaN.
	 */
	public Double getEqualDistLexemeAccuracy(String lexeme) {
		double sum = 0.0;
		int count = 0;
		for (String sub : getSubsenseSet(lexeme)) {
			Double s = getSubsenseAccuracy(lexeme, sub);
			if (s == null)
				continue;
			sum += s;
			count++;
		}
		return sum / count;
	}

	/**
	 * A ratio over all subsenses together, so frequent senses dominate; NaN if the lexeme was
	 * never scored.
	 */
	public Double getLexemeAccuracy(String lexeme) {
		int correct = correctAnnotations.getCountForLexeme(lexeme);
		int incorrect = incorrectAnnotations.getCountForLexeme(lexeme);
		return (1.0 * correct / (incorrect+correct));
	}
	
	public Double getSubsenseAccuracy(String lexeme, String subsenseId) {
		int correct = correctAnnotations.getCountForSubsense(lexeme, subsenseId);
		int incorrect = incorrectAnnotations.getCountForSubsense(lexeme, subsenseId);
		// null rather than 0 marks a subsense with no scored annotation.
		if (correct+incorrect == 0)
			return null;
		return (1.0 * correct / (incorrect+correct));
	}
	
	public String getMethodId() {
		return methodId;
	}

	public int getNumberOfImprovements(String pos, AnnotationStats goldenStandard) {
		int better = 0;
		for (String lexeme : goldenStandard.getLexemeSet(pos)) {
			// Must be strictly better; an unscored lexeme's NaN accuracy never compares greater.
			if (getLexemeAccuracy(lexeme) > goldenStandard.getMfsForLexeme(lexeme))
				better++;
		}
		return better;
	}
	
	/**
	 * The more rare senses are correctly selected - the higher the score.
	 * 
	 * @param pos
	 */
	public double getWeightedRank(String pos, AnnotationStats goldenStandard) {
		// Sums the correct count times the gold sense weight: 4 correct on a sense weighing 3.30
		// adds 13.2, so hits on rare senses score most.
		double result = 0;
		for (String lexeme : goldenStandard.getLexemeSet(pos)) {
			for (String subsense : goldenStandard.getSubsensesList(lexeme)) {
				int correct = correctAnnotations.getCountForSubsense(lexeme, subsense);
				double weight = goldenStandard.getSenseWeight(lexeme, subsense);
				result += (weight * correct);
			}
		}
		return result;
	}
	
	/*************** MODIFY STATS *************/
	
	public void addCorrectAnnotation(String lexem, String senseId) {
		correctAnnotations.addAnnotation(lexem, senseId);
	}
	
	public void addIncorrectAnnotation(String lexem, String senseId) {
		incorrectAnnotations.addAnnotation(lexem, senseId);
	}
	
	public Set<String> getLexemeSet() {
		Set<String> result = new HashSet<String>(correctAnnotations.getLexemeSet());
		result.addAll(incorrectAnnotations.getLexemeSet());
		return result;
	}
	
	public Set<String> getSubsenseSet(String lexeme) {
		Set<String> result = new HashSet<String>(correctAnnotations.getSubsensesList(lexeme));
		result.addAll(incorrectAnnotations.getSubsensesList(lexeme));
		return result;
	}

	public double getTotalAccuracy(String pos,
			AnnotationStats goldenStandard) {
		int correct = 0;
		int incorrect = 0;
		// Counts only lexemes in the gold standard's set for pos, whereas getTotalAccuracy() sums
		// every lexeme in this method's own stats.
		for (String l : goldenStandard.getLexemeSet(pos)) {
			correct += correctAnnotations.getCountForLexeme(l);
			incorrect += incorrectAnnotations.getCountForLexeme(l);
		}
		return (1.0 * correct / (correct+incorrect));
	}
}
