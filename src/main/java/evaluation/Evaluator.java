/*
 * Scores each annotator against the gold-standard senses of a corpus and reports the results.
 * evaluate collects the gold sense of each segment in a text, then reads that text's annotation
 * lines through the AnnotationReader. It records each prediction as correct, incorrect or unknown,
 * in one SingleMethodEvaluation per annotator. The returned evaluations, together with an
 * AnnotationStats gold standard, feed the ranking in selectBestMethods and the comma-separated
 * reports.
 */
package evaluation;

import corpusapi.ContinueMode;
import corpusapi.Corpus;
import corpusapi.SenseSegmentGroup;
import corpusapi.tei.TEICorpusText;
import corpusapi.tei.TEISenseInventory;
import corpusapi.tei.TEISenseSegmentGroup;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import utils.Utils;

public class Evaluator {
	
	/**
	 * getSortedEvaluations handles all three values, so only a null sorting leaves the input
	 * order.
	 */
	public enum Sorting {
		MFS_IMPROVEMENT, RARE, ACCURACY
	};
	
	public Collection<SingleMethodEvaluation> evaluate(Corpus corpus, AnnotationReader ar, TEISenseInventory dict) {
		System.out.println("Evaluating given annotation on given corpus...");
		int segmentsUnknownInOracle = 0;
		int segmentsAll = 0;
		int textsWithoutErrors = 0;
		int textsWithErrors = 0;
		// Keyed by annotator name, the same names that key each SegmentAnnotation's map when the
		// methods are looked up during scoring.
		final Map<String, SingleMethodEvaluation> allMethods = new HashMap<String, SingleMethodEvaluation>();
		for (String methodName : ar.getAnnotatorsNames()) {
			allMethods.put(methodName, new SingleMethodEvaluation(methodName, dict));
		}
		// first - fetch the correct annotation
		for (String corpusTextId : corpus.getCorpusTextIds()) {
			TEICorpusText corpusText = (TEICorpusText) corpus.getCorpusText(corpusTextId);
			try {
				// Any exception while reading or scoring a text abandons the rest of that text and
				// counts it as errored. Segments already scored stay counted, and the finally
				// block closes the text either way.
				ar.setCurrentCorpusText(corpusText);
				AnnotationReader.SegmentAnnotation singleSegmentAnnotations = null;
				Map<String, String> goldStandardAnnotations = new HashMap<String, String>();
				// gold-standard sense of each annotated segment of this text
				TEISenseSegmentGroup currentSsg = (TEISenseSegmentGroup) corpusText.getFirstSegmentGroup(SenseSegmentGroup.class);
				while (currentSsg != null) {
					// Only the first segment id of each sense group is keyed, so the annotation
					// lines must use that id.
					goldStandardAnnotations.put(currentSsg.getSegmentIds().get(0), currentSsg.getSenseId());
					currentSsg = (TEISenseSegmentGroup) currentSsg.getNext(ContinueMode.ALWAYS_CONTINUE);
				}
				while ((singleSegmentAnnotations = ar.getNextTaggedSegment()) != null) {
					final String segmentId = singleSegmentAnnotations.segmentId;
					final String lexeme = singleSegmentAnnotations.lexeme;
					final String correctSenseId = goldStandardAnnotations.get(segmentId);
					// Segments without a gold sense are only counted; no method is scored on them.
					if (correctSenseId == null) {
						segmentsUnknownInOracle++;
					} else {
						segmentsAll++;
						for (Map.Entry<String,String> annotation : singleSegmentAnnotations.annotations.entrySet()) {
							final String methodId = annotation.getKey();
							final String predictedSenseId = annotation.getValue();
							final SingleMethodEvaluation methodEvaluation = allMethods.get(methodId);
							// The subsense is the second '#'-separated part of the gold id, e.g.
							// "a#b" gives "b". Both hits and misses are filed under the gold
							// subsense, not the predicted one, and an id lacking '#' throws and
							// skips the text.
							final String subsenseId = correctSenseId.split("#")[1];
							// An empty prediction counts as unknown and enters no accuracy
							// denominator; otherwise correctness is exact equality of the whole
							// sense ids.
							if (predictedSenseId.equals("")) {
								methodEvaluation.segmentsTaggedAsUnknown++;
							} else if (predictedSenseId.equals(correctSenseId)) {
								methodEvaluation.addCorrectAnnotation(lexeme,  subsenseId);
							} else {
								methodEvaluation.addIncorrectAnnotation(lexeme, subsenseId);
							}	
						}
					}	
				}
				textsWithoutErrors++;
			} catch (Exception e) {
				e.printStackTrace();
				System.out.println(corpusText.getPath()+" Skipping text because of: "+String.valueOf(e.getMessage()).replaceAll("\\n", " "));
				textsWithErrors++;
			} finally {
				corpusText.closeCorpusText();
			}
		}
		System.out.println();
		System.out.println("Texts - all          : "+(textsWithErrors + textsWithoutErrors));
		System.out.println("Texts without errors : "+textsWithoutErrors);
		System.out.println("Texts with errors    : "+textsWithErrors);
		System.out.println();
		System.out.println("Segments - all (known in oracle) : "+segmentsAll);
		System.out.println("Segments - unknown in oracle     : "+segmentsUnknownInOracle);
		System.out.println();
		return allMethods.values();
	}

	
	private List<SingleMethodEvaluation> getSortedEvaluations(Collection<SingleMethodEvaluation> evals,
				Sorting sortingType, final AnnotationStats goldenStandard) {
		List<SingleMethodEvaluation> sorted = new ArrayList<SingleMethodEvaluation>(evals);
		Comparator<SingleMethodEvaluation> comp = null;
		// Each comparator sorts descending: by the number of lexemes beating MFS, by overall
		// accuracy, or by the weighted rank of rarer senses; the first and third pass a null pos,
		// so every gold lexeme counts.
		if (Sorting.MFS_IMPROVEMENT.equals(sortingType)) {
			comp = new Comparator<SingleMethodEvaluation>() {
				public int compare(SingleMethodEvaluation o1, SingleMethodEvaluation o2) {
					return Integer.valueOf(o2.getNumberOfImprovements(null, goldenStandard))
									 		 .compareTo(o1.getNumberOfImprovements(null, goldenStandard));
				}			
			};
		} else if (Sorting.ACCURACY.equals(sortingType)) {
			comp = new Comparator<SingleMethodEvaluation>() {
				public int compare(SingleMethodEvaluation o1, SingleMethodEvaluation o2) {
					return o2.getTotalAccuracy().compareTo(o1.getTotalAccuracy());
				}
			}; 
		} else if (Sorting.RARE.equals(sortingType)) {
			comp = new Comparator<SingleMethodEvaluation>() {
				public int compare(SingleMethodEvaluation o1, SingleMethodEvaluation o2) {
					return Double.valueOf(o2.getWeightedRank(null, goldenStandard))
								 .compareTo(o1.getWeightedRank(null, goldenStandard));
				}
			}; 
		} else {
			return sorted;
		}
		Collections.sort(sorted, comp);
		return sorted;
	}
	
	public void printEvaluationResults(BufferedWriter bw, Collection<SingleMethodEvaluation> smes,
				AnnotationStats goldenStandard) throws IOException {

		String separator = ",";

		for (final SingleMethodEvaluation result : smes) {
			String[] splitted = result.getMethodId().split(":");
			// Each ':'-separated part of a lesk id fills its own column, eleven in all. Other
			// methods get their name followed by 10 empty columns.
			if (splitted[0].equals("lesk")) {
				for (String s : splitted) {
					bw.append(s+separator);
				}
			} else {
				bw.append(splitted[0]+separator);
				for (int i = 0; i < 10; i++) {
					bw.append(separator);
				}					
			}
			// After the id columns come overall accuracy, the number of lexemes beating MFS, and
			// the weighted rank, all over every gold lexeme; no header row is written.
			bw.append(Utils.round(result.getTotalAccuracy(null, goldenStandard)) + "");
			bw.append(separator + result.getNumberOfImprovements(null, goldenStandard));
			bw.append(separator + Utils.round(result.getWeightedRank(null, goldenStandard)));
			bw.append("\n");
		}
	}

	public void printEvaluationResultsOnLexemes(Writer w, Collection<SingleMethodEvaluation> results,
			AnnotationStats goldenStandard) throws IOException {
		// Writes one row per gold lexeme in ascending MFS order. The columns are orth, total
		// count, subsense counts joined by '/' in descending order, MFS, the random baseline, then
		// one accuracy per method in the iteration order of results.
		List<Map.Entry<String,Double>> sorted = goldenStandard.getSortedMfs();
		String sep = ",";
		for (Map.Entry<String,Double> key : sorted) {
			double baseAcc = key.getValue();
			// Counts the pre-filled zero senses too: counts 6/3/1 give an MFS of 0.6 and a random
			// baseline of about 0.33.
			double randomAcc = 1.0 / goldenStandard.getSubsensesList(key.getKey()).size();
			String lemma = key.getKey();
			List<String> line = new ArrayList<String>();
			line.add(goldenStandard.senseIdToOrth.get(lemma));
			line.add(Integer.toString(goldenStandard.getCountForLexeme(lemma)));
			List<String> subline = new ArrayList<String>();
			for (String subsense : goldenStandard.getSubsensesList(lemma))
				subline.add(Integer.toString(goldenStandard.getCountForSubsense(lemma, subsense)));
			line.add(Utils.join(subline, "/"));
			line.add(Double.toString(Utils.round(baseAcc)));
			line.add(Double.toString(Utils.round(randomAcc)));
			for (SingleMethodEvaluation result : results) {
				// A lexeme this method never scored gives a NaN accuracy.
				double acc = result.getLexemeAccuracy(lemma);
				line.add(Double.toString(Utils.round(acc)));
			}
			w.append(Utils.join(line, sep) + "\n");
		}
	}
	
	public Collection<SingleMethodEvaluation> selectBestMethods(Collection<SingleMethodEvaluation> results,
			Sorting sortingType,
			Integer howMany,
			AnnotationStats goldenStandard) {
		List<SingleMethodEvaluation> smes = getSortedEvaluations(results, sortingType, goldenStandard);
		// howMany is capped at the list size and null keeps all; either way a fresh list is
		// returned.
		if (howMany != null)
			return new ArrayList<SingleMethodEvaluation>(smes.subList(0, (howMany > smes.size() ? smes.size() : howMany)));
		else
			return new ArrayList<SingleMethodEvaluation>(smes);
	}
}
