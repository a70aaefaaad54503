package utils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Simple class that counts the number of occurrences of string keys
 */
public class Counter extends HashMap<String, Integer>
{
  private static final long serialVersionUID = 1L;

  public void increase(String key)
  {
    increase(key, 1);
  }

  /**
   * The amount may be zero or negative. The key stays in the map even when its count drops to zero
   * or below.
   */
  public void increase(String key, int amount)
  {
    if (this.containsKey(key))
    {
      put(key, get(key) + amount);
    }
    else
    {
      put(key, amount);
    }
  }

  /**
   * Adds key/value pairs from another counter into this counter
   * 
   * @param another
   */
  public void addCounter(Counter another)
  {
    Set<Map.Entry<String, Integer>> entries = another.entrySet();
    for (Map.Entry<String, Integer> entry : entries)
    {
      // Counts for shared keys are added together and other keys are copied: {a:2} plus {a:3,b:1}
      // gives {a:5,b:1}.
      increase(entry.getKey(), entry.getValue());
    }
  }
}
