/*
 * Builds sense-choosing experts for each polysemous lemma of a dictionary and uses them to
 * annotate a TEI corpus. createWordExperts or createWordExpertsMfs produce a map from lemma to
 * experts, which annotateMulti takes as input. annotateMulti then walks every segment of every
 * text. Where the chosen base form has experts, it builds a window of surrounding words, asks each
 * expert for a sense, and stores the answers through AnnSensesTXT, saving one file per text. A
 * text that fails is reported and skipped, and every text is closed whether or not it failed.
 */
package annotation;

import basic.Context;

import corpusapi.ContinueMode;
import corpusapi.Corpus;
import corpusapi.CorpusTools;
import corpusapi.Sense;
import corpusapi.SenseInventory;
import corpusapi.SenseStatistics;
import corpusapi.tei.TEICorpus;
import corpusapi.tei.TEICorpusText;
import corpusapi.tei.TEICorpusTools;
import corpusapi.tei.TEIInterpretation;
import corpusapi.tei.TEIMorphoSegmentGroup;
import corpusapi.tei.TEISegment;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import utils.TakipiManager;

public class Annotator {

  /**
   * Maximum number of segments taken on each side of the keyword, so a context holds at most
   * 2*50+1 = 101 words.
   */
  private static final int WINDOW_SIZE = 50;

  /**
   * Keys of wordExperts are base forms, and a segment is annotated only when the base of its
   * chosen interpretation is a key. filename is the output name written inside each text's own
   * directory.
   */
  public void annotateMulti(TEICorpus corpus, String filename, Map<String, List<WordExpert>> wordExperts) {
    System.out.println("Annotating...");

    int processedSegments = 0;
    int processedTexts = 0;
    int numberOfTexts = corpus.getCorpusTextIds().size();

    int c = 0;

    for (String corpusTextId : corpus.getCorpusTextIds()) {
      c++;

      // Progress is printed about every tenth text. Math.max keeps the divisor at least 1 for
      // fewer than 10 texts, and with 25 texts every second text is printed.
      if (c % Math.max(1, numberOfTexts / 10) == 0) {
        System.out.println("Processing text nr: " + c + " out of " + numberOfTexts);
      }

      TEICorpusText corpusText = corpus.getCorpusText(corpusTextId);
      int segmentsInText = 0;

      TEISegment segment = null;

      try {
        segment = corpusText.getFirstSegment();
        if (segment == null) {
          // An empty text is sent to the catch block, so it is reported as skipped and not
          // counted.
          throw new Exception("NULL first segment!");
        }

        AnnSensesTXT ann_sensesTXT = new AnnSensesTXT(corpusText.getPath());

        while (segment != null) {
          segmentsInText++;

          TEIMorphoSegmentGroup morph = segment.getSegmentGroup(TEIMorphoSegmentGroup.class);
          TEIInterpretation bestInterpretation = morph.getChosenInterpretation();
          String baseForm = bestInterpretation.getBase();

          if (wordExperts.containsKey(baseForm)) {
            Context context = loadContextForSegment(segment);

            List<WordExpert> wes = wordExperts.get(baseForm);

            List<String> answers = new ArrayList<>();

            for (WordExpert we : wes) {
              // Answers keep the order of the expert list, and each one is the chosen sense id
              // prefixed with a fixed file reference.
              answers.add("NKJP_WSI.xml#" + we.disambiguate(context).getId());
            }

            ann_sensesTXT.add(segment, answers);
          }

          segment = segment.getNext(ContinueMode.ALWAYS_CONTINUE);
        }

        // Saving happens only after the whole text is walked, so an exception mid-text writes
        // nothing and adds none of that text's segments to the totals.
        ann_sensesTXT.saveAsTxt(filename);
        ann_sensesTXT = null;

        processedSegments += segmentsInText;
        processedTexts++;

      } catch (Exception e) {
        e.printStackTrace();
        System.out.println(corpusText.getPath() + " Skipping text because of: " + String.valueOf(e.getMessage()).replaceAll("\\n", " "));
      } finally {
        // Runs on success and on failure, so each opened text is closed.
        corpusText.closeCorpusText();
        corpusText = null;
      }
    }

    System.out.println("Processed " + processedTexts + " texts out of " + corpus.getCorpusTextIds().size());
    System.out.println("Processed segments: " + processedSegments);
    System.out.println("Done.");
  }

  /**
   * Steps back up to WINDOW_SIZE segments, records where the keyword falls in the word list, then
   * adds words forward from that leftmost segment.
   */
  private Context loadContextForSegment(TEISegment senseSegment) throws Exception {
    Context result = new Context();

    // first, get to the left:
    int relativePosition = 0;
    TEISegment currentSegment = senseSegment;
    while (relativePosition > (-WINDOW_SIZE) && currentSegment.getPrev(ContinueMode.CONTINUOUS) != null) {
      currentSegment = currentSegment.getPrev(ContinueMode.CONTINUOUS);
      relativePosition--;
    }

    // relativePosition is zero or negative here, so the index equals the number of steps taken
    // back. A keyword 3 segments into the text gives index 3, and one deep in the text gives 50.
    result.setKeywordIndex(-relativePosition);

    TEIMorphoSegmentGroup morpho = currentSegment.getSegmentGroup(TEIMorphoSegmentGroup.class);
    TEIInterpretation interp = morpho.getChosenInterpretation();
    result.addWord(currentSegment.getOrth(), interp.getBase());

    // now, get to the right:
    while (relativePosition < WINDOW_SIZE && currentSegment.getNext(ContinueMode.CONTINUOUS) != null) {
      currentSegment = currentSegment.getNext(ContinueMode.CONTINUOUS);
      relativePosition++;

      morpho = currentSegment.getSegmentGroup(TEIMorphoSegmentGroup.class);
      interp = morpho.getChosenInterpretation();
      result.addWord(currentSegment.getOrth(), interp.getBase());
    }

    return result;
  }

  /**
   * Takes most-frequent-sense decisions computed from corpus statistics, keyed by sense entry id,
   * and re-keys them by lemma. A lemma without a decision maps to null.
   */
  private Map<String, String> createMFSDecs(SenseInventory dict, TEICorpus corpus) {
    CorpusTools ct = new TEICorpusTools();
    SenseStatistics globalStats = ct.getSenseStatistics(corpus);
    Map<String, String> mfsDecsId = ct.getMFSDecisionsfromStats(globalStats);

    Map<String, String> mfsDecsOrth = new HashMap<>();

    // convert mfsDecsId to mfsDecsOrth
    for (String lemma : dict.getAllPolysemousLemmas()) {
      mfsDecsOrth.put(lemma, mfsDecsId.get(dict.getSenseEntryIdFromOrth(lemma)));
    }

    return mfsDecsOrth;
  }

  /**
   * Each methods entry is split at its first colon. The part before the colon names the expert,
   * case-insensitively, and lesk takes the part after it as its parameters.
   */
  public Map<String, List<WordExpert>> createWordExperts(SenseInventory dict, List<String> methods, TEICorpus corpus, TakipiManager takipiManager)
          throws Exception {
    Map<String, String> mfsDecsOrth = null;

    Map<String, List<WordExpert>> wordExperts = new HashMap<>();

    for (String lemma : dict.getAllPolysemousLemmas()) {
      Collection<? extends Sense> senses = dict.getSensesForLemma(lemma);
      List<WordExpert> experts = new ArrayList<WordExpert>();
      for (String params : methods) {
        String[] splitted = params.split(":", 2);
        String weClass = splitted[0];

        if (weClass.equalsIgnoreCase("lesk")) {
          String weParams = splitted[1];
          experts.add(new WELesk(lemma, senses, weParams, takipiManager));
        } else if (weClass.equalsIgnoreCase("random")) {
          experts.add(new WERandom(lemma, senses));
        } else if (weClass.equalsIgnoreCase("mfs")) {
          // MFS decisions are computed at most once, on the first mfs entry, and reused for every
          // later lemma.
          if (mfsDecsOrth == null) {
            mfsDecsOrth = createMFSDecs(dict, corpus);
          }
          experts.add(new WEMFS(lemma, senses, mfsDecsOrth.get(lemma)));
        } else {
          // An unknown name is only reported, so that lemma's list lacks that expert.
          System.out.println("Wrong expert specification: " + params);
        }
      }
      wordExperts.put(lemma, experts);
    }

    // Runs once, after experts exist for every lemma.
    takipiManager.saveCache();

    return wordExperts;
  }

  /**
   * Uses the same lemma-keyed MFS mapping as createMFSDecs, but builds exactly one WEMFS expert
   * per polysemous lemma and needs no method list or tagger.
   */
  public Map<String, List<WordExpert>> createWordExpertsMfs(SenseInventory dict, Corpus corpus) {
    CorpusTools ct = new TEICorpusTools();
    SenseStatistics globalStats = ct.getSenseStatistics(corpus);
    Map<String, String> mfsDecsId = ct.getMFSDecisionsfromStats(globalStats);

    Map<String, String> mfsDecsOrth = new HashMap<>();

    // convert mfsDecsId to mfsDecsOrth
    for (String lemma : dict.getAllPolysemousLemmas()) {
      mfsDecsOrth.put(lemma, mfsDecsId.get(dict.getSenseEntryIdFromOrth(lemma)));
    }

    Map<String, List<WordExpert>> wordExperts = new HashMap<>();
    for (String lemma : dict.getAllPolysemousLemmas()) {
      Collection<? extends Sense> senses = dict.getSensesForLemma(lemma);
      List<WordExpert> experts = new ArrayList<WordExpert>();
      experts.add(new WEMFS(lemma, senses, mfsDecsOrth.get(lemma)));
      wordExperts.put(lemma, experts);
    }

    return wordExperts;
  }
}
