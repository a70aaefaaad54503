package corpusapi.tei;

import corpusapi.ContinueMode;

/**
 * Stand-in of the corpus library: one token of a text, with its chosen base form.
 */
public class TEISegment
{
  private final TEICorpusText text;

  private final int paragraph;

  private final int index;

  private final String id;

  private final String orth;

  private final TEIMorphoSegmentGroup morpho;

  TEISegment(TEICorpusText text, int paragraph, int index, String id, String orth, String base)
  {
    this.text = text;
    this.paragraph = paragraph;
    this.index = index;
    this.id = id;
    this.orth = orth;
    this.morpho = new TEIMorphoSegmentGroup(new TEIInterpretation(base));
  }

  public String getId()
  {
    return id;
  }

  public String getOrth()
  {
    return orth;
  }

  public <T> T getSegmentGroup(Class<T> type)
  {
    return type.cast(morpho);
  }

  public TEISegment getNext()
  {
    return getNext(ContinueMode.ALWAYS_CONTINUE);
  }

  public TEISegment getNext(ContinueMode mode)
  {
    if (index + 1 < text.getParagraphSize(paragraph))
    {
      return text.getSegment(paragraph, index + 1);
    }
    if (mode == ContinueMode.ALWAYS_CONTINUE && paragraph + 1 < text.getParagraphCount())
    {
      return text.getSegment(paragraph + 1, 0);
    }
    return null;
  }

  public TEISegment getPrev(ContinueMode mode)
  {
    if (index > 0)
    {
      return text.getSegment(paragraph, index - 1);
    }
    if (mode == ContinueMode.ALWAYS_CONTINUE && paragraph > 0)
    {
      return text.getSegment(paragraph - 1, text.getParagraphSize(paragraph - 1) - 1);
    }
    return null;
  }
}
