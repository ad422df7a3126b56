/*
 * Loads and saves the user's current search preferences by copying between the persisted
 * SearchPreferencesEntity and the SearchPreferencesModel that callers use. Reads go from entity to
 * model, with defaults filled in by the model's getters. A full save copies the model into the
 * entity, stores it, and then adds the same model to the search history. The sort and location
 * helpers change single fields of the stored entity and leave the history alone.
 */
package com.velvevel.jobseeker.services.searchpreferences;

import android.content.Context;

import com.velvevel.jobseeker.entities.SearchPreferencesEntity;
import com.velvevel.jobseeker.models.searchpreferences.SearchPreferencesModel;

import java.util.ArrayList;

public class SearchPreferencesService {

    /**
     * Falls back to a new, unsaved entity when none is stored, so reads always return a model,
     * built from defaults if need be.
     */
    private static SearchPreferencesEntity getSearchPreferenceEntity(Context context) {
        SearchPreferencesEntity entity = SearchPreferencesEntity.findOne(context, SearchPreferencesEntity.class);
        return entity != null ? entity : new SearchPreferencesEntity();
    }

    public static SearchPreferencesModel getSearchPreferences(Context context)
    {
        return fromEntityToModel(getSearchPreferenceEntity(context));
    }

    /**
     * Never null: an empty or missing stored sort reads as Relevancy through the model.
     */
    public static String getSortType(Context context) {
        SearchPreferencesModel model = getSearchPreferences(context);
        return model.getSort();
    }

    /**
     * Writes the value as given; unlike a full save, this does not turn Relevancy into an empty
     * string.
     */
    public static void setSortType(Context context, String sortType) {
        SearchPreferencesEntity entity = getSearchPreferenceEntity(context);
        entity.setSort(sortType);
        entity.save(context);
    }

    public static void setUseCurrentLocation(Context context, boolean useCurrentLocation) {
        SearchPreferencesEntity entity = getSearchPreferenceEntity(context);
        entity.setUseMyLocation(useCurrentLocation);
        entity.save(context);
    }

    public static boolean hasPreferences(Context context) {
        return SearchPreferencesEntity.fetch(context) != null;
    }

    /**
     * The entity is saved before the history call because the history code can set the model's
     * location to a current-location or nationwide label and copy polygon bounds onto it. Those
     * changes reach the caller's model and the history, but not the stored preferences.
     */
    public static void saveSearchPreferences(Context context, SearchPreferencesModel model) {
        SearchPreferencesEntity preferences = SearchPreferencesEntity.fetch(context);
        if (preferences == null) {
            preferences = SearchPreferencesEntity.createNew(context);
        }

        preferences = fromModelToEntity(model, preferences);
        preferences.save(context);
        SearchHistoryService.saveToEntity(context, model);
    }

    private static SearchPreferencesEntity fromModelToEntity(SearchPreferencesModel model, SearchPreferencesEntity entity) {
        entity.setSearchPreferencesType(model.getSearchPreferencesType());
        entity.setKeyword(model.getKeyword());
        entity.setLocation(model.getLocation());
        // getRadius is never null, so an unset radius is stored as 20.
        entity.setRadius(model.getRadius());

        // Relevancy is matched case-insensitively and stored as an empty string. When read back,
        // getSort turns that empty value into Relevancy again, so "relevancy" saved comes back as
        // "Relevancy".
        String sortTerm = model.getSort();
        if (sortTerm != null) {
            entity.setSort(sortTerm.equalsIgnoreCase(SearchPreferencesModel.SORT_RELEVANCY) ? "" : sortTerm);
        }
        entity.setProfileApply(model.isProfileApply());

        ArrayList<String> industries = model.getIndustries();
        if (industries != null) {
            // The filter lists are copied, so later edits to the model do not change the entity;
            // the polygon lists below are shared by reference.
            entity.setIndustries(new ArrayList<String>(industries));
        } else {
            entity.setIndustries(null);
        }

        ArrayList<String> categories = model.getCategories();
        if (categories != null) {
            entity.setCategories(new ArrayList<String>(categories));
        } else {
            entity.setCategories(null);
        }

        entity.setUseMyLocation(model.useMyLocation());

        entity.setPolygonSearchArea(model.getPolygonSearchArea());

        entity.setPolygonScreenBounds(model.getPolygonScreenBounds());

        return entity;
    }

    private static SearchPreferencesModel fromEntityToModel(SearchPreferencesEntity entity) {
        SearchPreferencesModel model = new SearchPreferencesModel();
        // The model's setters normalise keyword and location, so the stored values are trimmed and
        // their spaces collapsed again on every read.
        model.setSearchPreferencesType(entity.getSearchPreferencesType());
        model.setKeyword(entity.getKeyword());
        model.setLocation(entity.getLocation());
        model.setRadius(entity.getRadius());
        model.setSort(entity.getSort());
        model.setProfileApply(entity.isProfileApply());

        ArrayList<String> industries = entity.getIndustries();
        if (industries != null) {
            model.setIndustries(new ArrayList<String>(industries));
        } else {
            model.setIndustries(null);
        }

        ArrayList<String> categories = entity.getCategories();
        if (categories != null) {
            model.setCategories(new ArrayList<String>(categories));
        } else {
            model.setCategories(null);
        }

        model.setUseMyLocation(entity.useMyLocation());
        model.setPolygonSearchArea(entity.getPolygonSearchArea());
        model.setPolygonScreenBounds(entity.getPolygonScreenBounds());
        return model;
    }
}
