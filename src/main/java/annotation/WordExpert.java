package annotation;

import basic.Context;

import corpusapi.Sense;

import java.util.Collection;

/**
 * Abstract class for word experts.
 * 
 */
public abstract class WordExpert {
	protected String wordBaseForm;
	protected Collection<? extends Sense> senses;
	
	/**
	 * The collection is kept, not copied, so later changes to it are seen by subclasses that read
	 * senses during disambiguate.
	 */
	public WordExpert(String baseForm, Collection<? extends Sense> senses) {
		this.wordBaseForm = baseForm;
		this.senses = senses;
	}
	/**
	 * Disambiguates the context in order to detect sense of the word.
	 * 
	 * @param context context that is already preprocessed
	 * @return sense detected by disambiguation
	 */
	public abstract Sense disambiguate(Context context);
	
	/**
	 * Returns parameters used by this disambiguator as a String.
	 * 
	 * @return parameters in a String form
	 */
	public abstract String getParamString();
}
