package corpusapi.tei;

import corpusapi.ContinueMode;
import corpusapi.Corpus;
import corpusapi.CorpusTools;
import corpusapi.SenseSegmentGroup;
import corpusapi.SenseStatistics;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in of the corpus library: counts the gold senses of a corpus. A sense id is the part of
 * the group's sense after '#', its entry the part of that before the first '.'.
 */
public class TEICorpusTools implements CorpusTools
{
  public SenseStatistics getSenseStatistics(Corpus corpus)
  {
    SenseStatistics stats = new SenseStatistics();
    for (String id : corpus.getCorpusTextIds())
    {
      TEICorpusText text = (TEICorpusText) corpus.getCorpusText(id);
      try
      {
        SenseSegmentGroup group = text.getFirstSegmentGroup(SenseSegmentGroup.class);
        while (group != null)
        {
          String senseId = group.getSenseId().split("#")[1];
          stats.add(senseId.split("\\.")[0], senseId);
          group = group.getNext(ContinueMode.ALWAYS_CONTINUE);
        }
      }
      catch (Exception e)
      {
        System.out.println(text.getPath() + " Skipping text because of: " + e.getMessage());
      }
      finally
      {
        text.closeCorpusText();
      }
    }
    return stats;
  }

  /**
   * On a tie the smaller sense id wins, so the decision doesn't hang on map order.
   */
  public Map<String, String> getMFSDecisionsfromStats(SenseStatistics stats)
  {
    Map<String, String> result = new HashMap<String, String>();
    for (Map.Entry<String, Map<String, Integer>> entry : stats.entrySet())
    {
      String best = null;
      for (Map.Entry<String, Integer> sense : entry.getValue().entrySet())
      {
        int bestCount = best == null ? -1 : entry.getValue().get(best);
        if (sense.getValue() > bestCount || (sense.getValue() == bestCount && sense.getKey().compareTo(best) < 0))
        {
          best = sense.getKey();
        }
      }
      result.put(entry.getKey(), best);
    }
    return result;
  }
}
