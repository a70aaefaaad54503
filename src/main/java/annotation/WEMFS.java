package annotation;

import basic.Context;

import corpusapi.Sense;

import java.util.Collection;

/**
 * Chooses the most frequent sense of the word, as counted in a sense tagged corpus.
 */
public class WEMFS extends WordExpert {

	private Sense mfs;

	/**
	 * A lemma with no decision (null senseId) answers its first sense.
	 */
	public WEMFS(String baseForm, Collection<? extends Sense> senses, String senseId) {
		super(baseForm, senses);
		mfs = senses.iterator().next();
		for (Sense s : senses)
			if (s.getId().equals(senseId))
				mfs = s;
	}

	@Override
	public Sense disambiguate(Context context) {
		return mfs;
	}

	@Override
	public String getParamString() {
		return "MFS";
	}
}
