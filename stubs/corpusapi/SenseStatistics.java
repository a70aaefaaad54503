package corpusapi;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in of the corpus library: the number of gold annotations of each sense, per entry id.
 */
public class SenseStatistics extends HashMap<String, Map<String, Integer>>
{
  private static final long serialVersionUID = 1L;

  public void add(String entryId, String senseId)
  {
    computeIfAbsent(entryId, k -> new HashMap<String, Integer>()).merge(senseId, 1, Integer::sum);
  }
}
