package corpusapi;

import java.util.Map;

/**
 * Stand-in of the corpus library: statistics of the gold senses of a corpus.
 */
public interface CorpusTools
{
  SenseStatistics getSenseStatistics(Corpus corpus);

  /**
   * Maps each entry id to its most frequent sense id.
   */
  Map<String, String> getMFSDecisionsfromStats(SenseStatistics stats);
}
