/*
 * Runs one disambiguation experiment from the command line. It loads a corpus and a sense
 * inventory, builds word experts for each named method, and annotates the corpus into an answer
 * file. It then reads that file back, scores each method against the gold senses, and prints the
 * stats followed by the methods ranked by accuracy. The static getters create each knowledge
 * resource on first use and share it for the rest of the run. At the end, each plWordnet resource
 * that was created writes its cache to disk.
 */
package KnoW;

import annotation.Annotator;
import annotation.WordExpert;

import corpusapi.tei.TEICorpus;
import corpusapi.tei.TEISenseInventory;

import evaluation.AnnotationReader;
import evaluation.AnnotationStats;
import evaluation.Evaluator;
import evaluation.SingleMethodEvaluation;

import java.io.BufferedWriter;
import java.io.File;
import java.io.OutputStreamWriter;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import resources.FrequencyCounter;
import resources.RelationsPlwordnet;
import resources.SemSimPlwordnet;
import resources.SynonymsPlwordnet;
import resources.SynonymsSynonimyUx;

import utils.CorpusManager;
import utils.TakipiManager;

/**
 * Annotates a corpus with the given word experts, then evaluates their answers against the
 * corpus's gold senses. Also holds the knowledge resources, each made once on first use.
 */
public class KnoW_2 {

  /**
   * Each field stays null until its getter first runs, and main relies on that null to tell which
   * caches need saving.
   */
  private static SynonymsSynonimyUx synonimyUx;
  private static SynonymsPlwordnet plwordnetSynonyms;
  private static RelationsPlwordnet plwordnetRelations;
  private static SemSimPlwordnet plwordnetSemSim;
  private static FrequencyCounter frequencyCounter;

  public static SynonymsSynonimyUx getSynonimyUx() {
    if (synonimyUx == null) {
      synonimyUx = new SynonymsSynonimyUx();
    }
    return synonimyUx;
  }

  public static SynonymsPlwordnet getPlwordnetSynonyms() {
    if (plwordnetSynonyms == null) {
      plwordnetSynonyms = new SynonymsPlwordnet();
    }
    return plwordnetSynonyms;
  }

  public static RelationsPlwordnet getPlwordnetRelations() {
    if (plwordnetRelations == null) {
      plwordnetRelations = new RelationsPlwordnet();
    }
    return plwordnetRelations;
  }

  public static SemSimPlwordnet getPlwordnetSemSim() {
    if (plwordnetSemSim == null) {
      plwordnetSemSim = new SemSimPlwordnet();
    }
    return plwordnetSemSim;
  }

  /**
   * Loads the file that resources.FrequencyCounter writes.
   */
  public static FrequencyCounter getFrequencyCounter() {
    // The path is relative to the working directory and points to the file that
    // FrequencyCounter.main writes, as the end-to-end test builds it.
    if (frequencyCounter == null) {
      frequencyCounter = new FrequencyCounter("data" + File.separator + "knowledge" + File.separator + "frequencies.txt");
    }
    return frequencyCounter;
  }

  public static void main(String[] args) throws Exception {
    // Four arguments are the minimum: config path, inventory path, answer file name and at least
    // one method.
    if (args.length < 4) {
      System.out.println("Usage: KnoW_2 corpusConfigFilePath senseInventoryPath answerFileName method...");
      System.exit(1);
    }
    TEICorpus corpus = CorpusManager.getCorpusFromConfigFile(args[0]);
    TEISenseInventory dict = new TEISenseInventory(args[1]);
    String answerFileName = args[2];
    // The methods are everything after the third argument, so "cfg dict ans.txt random mfs" gives
    // [random, mfs]. The same list later names the answer columns, in this order.
    List<String> methods = Arrays.asList(args).subList(3, args.length);

    Annotator annotator = new Annotator();
    // A method name that can't be parsed is reported on the output, and the run goes on with the
    // others.
    Map<String, List<WordExpert>> wordExperts = annotator.createWordExperts(dict, methods, corpus, new TakipiManager());
    // The answer file name is bare: one file of that name is written into each corpus text's
    // folder.
    annotator.annotateMulti(corpus, answerFileName, wordExperts);

    Evaluator evaluator = new Evaluator();
    // Passing the same methods list maps each answer column back to the method that wrote it.
    Collection<SingleMethodEvaluation> results = evaluator.evaluate(corpus, new AnnotationReader(answerFileName, methods), dict);
    for (SingleMethodEvaluation result : results) {
      result.printStats();
    }
    // Gold counts give the baselines and sense weights used to rank and print the methods.
    AnnotationStats goldenStandard = CorpusManager.getSenseStatisticsForCorpus(corpus, dict);
    Collection<SingleMethodEvaluation> best = evaluator.selectBestMethods(results, Evaluator.Sorting.ACCURACY, null, goldenStandard);
    BufferedWriter out = new BufferedWriter(new OutputStreamWriter(System.out));
    out.append("\nResults:\n");
    evaluator.printEvaluationResults(out, best, goldenStandard);
    out.append("\nResults on lexemes:\n");
    evaluator.printEvaluationResultsOnLexemes(out, best, goldenStandard);
    // The writer wraps System.out and is never closed, so without this flush the buffered results
    // would never be printed.
    out.flush();

    // Only resources actually created during the run are saved, and only the three plWordnet ones.
    if (plwordnetSynonyms != null) {
      plwordnetSynonyms.saveCache();
    }
    if (plwordnetRelations != null) {
      plwordnetRelations.saveCache();
    }
    if (plwordnetSemSim != null) {
      plwordnetSemSim.saveCache();
    }
  }
}
