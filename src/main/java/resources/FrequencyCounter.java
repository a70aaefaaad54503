/*
 * Builds per-lemma corpus statistics and derives two weights from them: an IDF from how many texts
 * contain a lemma, and an inverse log frequency from its total count. Counts come either from
 * walking every segment of a TEI corpus or from a text file that main writes. Both constructors
 * then run calculateMeasures, which must follow the counting because the getters read only the
 * derived maps. main counts a corpus given by a config file and saves the counts in the format
 * that loading reads back.
 */
package resources;

import corpusapi.ContinueMode;
import corpusapi.tei.TEICorpus;
import corpusapi.tei.TEICorpusText;
import corpusapi.tei.TEIMorphoSegmentGroup;
import corpusapi.tei.TEISegment;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import utils.CorpusManager;
import utils.Counter;

public class FrequencyCounter {
	private Map<String, Double> idfs = new HashMap<String, Double>();
	private Map<String, Double> ilfs = new HashMap<String, Double>();

	private int documentCount = 0;
	private Counter counts = new Counter();
	private Counter documentCounts = new Counter();
	
	public FrequencyCounter(String frequencyCounterPath) {
		loadFromFile(frequencyCounterPath);
	}
	public FrequencyCounter(TEICorpus corpus) {
		loadFromCorpus(corpus);
	}
	private void loadFromFile(String path) {
		getCountsFromFile(path);
		calculateMeasures();
	}
	private void loadFromCorpus(TEICorpus corpus) {
		getCountsFromCorpus(corpus);
		calculateMeasures();
	}
	private void saveIntoFile(String path) {
		// Entries are sorted by total count in descending order, so the most frequent lemmas come
		// first in the file.
		List<Map.Entry<String, Integer>> l = new ArrayList<Map.Entry<String, Integer>>(counts.entrySet());
		Collections.sort(l, new Comparator<Map.Entry<String, Integer>>() {

			@Override
			public int compare(Map.Entry<String, Integer> o1,
					Map.Entry<String, Integer> o2) {
				return o2.getValue().compareTo(o1.getValue());
			}
		});

		BufferedWriter bw = null;
		try {
			bw = new BufferedWriter(new FileWriter(new File(path)));
			// The first line holds the document count, followed by one "lemma:count:documentCount"
			// line per lemma.
			bw.write(documentCount + "\n");
			for (Map.Entry<String, Integer> w: l) {
				bw.write(w.getKey() + ":" + w.getValue() + ":" + documentCounts.get(w.getKey()) + "\n");
			}
		} catch (IOException e) {
			e.printStackTrace();
			System.exit(1);
		} finally {
			try {
				bw.flush();
				bw.close();
			} catch (IOException e) {
				e.printStackTrace();
				System.exit(1);
			}
		}
	}
	
	private void calculateMeasures() {
		for (Map.Entry<String, Integer> w: documentCounts.entrySet()) {
			// The +1 damps the ratio. With 10 texts, a lemma found in 4 gets log(10/5) ≈ 0.693,
			// and one found in all 10 gets log(10/11), which is slightly negative.
			idfs.put(w.getKey(), Math.log(1.0*documentCount / (1+w.getValue())));
		}
		for (Map.Entry<String, Integer> w: counts.entrySet()) {
			// Frequent lemmas get smaller weights: a count of 1 gives 1/ln 2 ≈ 1.443, and a count
			// of 100 gives 1/ln 101 ≈ 0.217.
			ilfs.put(w.getKey(), 1.0/(Math.log(1+w.getValue())));
		}
	}
	
	private void getCountsFromCorpus(TEICorpus corpus) {
		System.out.println("Calculation freqs...");
		
		int processedSegments = 0;
		int processedTexts = 0;
		int numberOfTexts = corpus.getCorpusTextIds().size();
		
		int c = 0;
		for(String corpusTextId : corpus.getCorpusTextIds()) {
			c++;
			// Progress is printed every tenth of the texts, and Math.max keeps the modulus at 1 or
			// more when there are fewer than ten texts.
			if (c % Math.max(1, numberOfTexts/10) == 0) {
				System.out.println("Processing text nr: " + c);
			}
			
			TEICorpusText corpusText = corpus.getCorpusText(corpusTextId);
			int segmentsInText = 0;
			TEISegment segment = null;
			// A set is used so that a lemma raises documentCounts only once per text, however
			// often it occurs.
			Collection<String> basesInText = new HashSet<String>();
			try {
				segment = corpusText.getFirstSegment();
				if (segment == null) {
					throw new Exception("NULL first segment!");
				}
				do {
					segmentsInText++;
					TEIMorphoSegmentGroup morph = segment.getSegmentGroup(TEIMorphoSegmentGroup.class);
					String baseForm = morph.getChosenInterpretation().getBase();
					
					// Bases containing ':' are dropped because ':' separates the fields of the
					// saved file. Inside a do-while, continue jumps to the loop condition, so the
					// walk still advances to the next segment.
					if (baseForm.contains(":") || baseForm.equals("")) continue;
					
					counts.increase(baseForm);
					basesInText.add(baseForm);
				} while ((segment = segment.getNext(ContinueMode.ALWAYS_CONTINUE)) != null);
				
				// These lines are reached only when the whole text was walked. A failing text adds
				// no segments and no document counts, but the counts.increase calls already made
				// for it remain.
				processedSegments += segmentsInText;
				processedTexts++;
				
				for (String w : basesInText) {
					documentCounts.increase(w);
				}
			} 
			catch (Exception e) {
				e.printStackTrace();
				System.out.println(corpusText.getPath() + " Skipping text because of: " + String.valueOf(e.getMessage()).replaceAll("\\n", " "));
			} finally {
				// The text is closed in finally, whether the walk finished or failed.
				corpusText.closeCorpusText();
			}
		}
		
		// Only fully processed texts are counted, so skipped texts do not enter the IDF numerator.
		documentCount = processedTexts;
		System.out.println("Processed " + processedTexts + " texts out of " + corpus.getCorpusTextIds().size());
		System.out.println("Processed segments: " + processedSegments);
		System.out.println("Done.");
	}
	private void getCountsFromFile(String path) {
		System.out.println("Loading freqs from file...");
		BufferedReader br = null;
		try {
			br = new BufferedReader (new FileReader(new File(path)));
			String line = br.readLine();
			// A first line that is not an integer throws NumberFormatException, which the catches
			// below do not handle.
			documentCount = Integer.valueOf(line);
			while ((line = br.readLine()) != null) {
				// Each line is split into lemma, total count and document count, matching the
				// order saveIntoFile writes.
				String[] spl = line.split(":");
				String word = spl[0];
				int count = Integer.valueOf(spl[1]);
				int docCount = Integer.valueOf(spl[2]);
				counts.put(word, count);
				documentCounts.put(word, docCount);
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			System.exit(1);
		} catch (IOException e) {
			e.printStackTrace();
			System.exit(1);
		}
		finally {
			try {
				br.close();
			} catch (IOException e) {
				e.printStackTrace();
				System.exit(1);
			}
		}
		System.out.println("Done");
	}
	
	public double getIDF(String lexeme) {
		Double d = idfs.get(lexeme);
		if (d == null)
			return Math.log(1.0*documentCount); //we assume a word either one occurred or not
		return d;
	}
	public double getILF(String lexeme) {
		Double d = ilfs.get(lexeme);
		if (d == null)
			return 1; //we assume a word either one occurred or not
		return d;
	}
	
	public static void main(String[] args) {
		if (args.length != 2 ) {
			System.out.println("Wrong number of arguments specified.");
			System.out.println("Should be: FrequencyCounter.jar corpusConfigFilePath outputPath");
			System.exit(1);
		}
		String corpusPath = args[0];
		String outputFilePath = args[1];
		
		File corp = new File(corpusPath);
		if (!corp.exists() || !corp.isFile()) {
			System.out.println("Corpus config file doesn't exist.");
			System.exit(1);
		}
		
		try {
			// The corpus constructor computes both counts and measures, but only the counts are
			// written out.
			FrequencyCounter fc = new FrequencyCounter (CorpusManager.getCorpusFromConfigFile(corpusPath));
			fc.saveIntoFile(outputFilePath);
		} catch (Exception e) {
			System.out.println("Error creating corpus statistics. Details follow.");
			e.printStackTrace();
			System.exit(1);
		}
	}
}
