/*
 * Abstract base for synonym sources; subclasses map each lemma to a SynonymEntry holding its
 * synonym set and a polysemy flag.
 */
package resources;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashSet;

public abstract class SynonymDictionary
{
  public abstract Collection<String> getSynonymsForLemma(String lemma, boolean onlyMonosemous);
  
  protected static class SynonymEntry implements Serializable
  {

    private static final long serialVersionUID = 1774232924397366986L;

    public Collection<String> synonyms = new HashSet<String>();

    public boolean isPolysemous = false;
  }
}
