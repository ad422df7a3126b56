/*
 * Defines experiment configurations as subclasses of a sealed class. Each one passes a default
 * key, control name, single variant name and logOnce true to Experiment, with no variant
 * preselected.
 */
package com.velvevel.find.experiments

import com.velvevel.experiments.Experiment

/**
 * This class groups the known experiment objects.
 */
sealed class FindExperiments {

    // Experiments
    class GuestRegistration(
            key: String = "ex_a_guest_reg",
            control: String = "ex_guest_reg_control",
            expVariants: List<String> = listOf("ex_guest_reg"),
            selectedVariant: String? = null,
            logOnce: Boolean = true
    ) : Experiment(key, control, expVariants, selectedVariant, logOnce)

    /**
     * Every default can be overridden by the caller, for example to pass an already selected
     * variant.
     */
    class ListSearchCategories(
            key: String = "ex_a_search_categories",
            control: String = "ex_a_search_categories_control",
            expVariants: List<String> = listOf("ex_a_search_categories_variant"),
            selectedVariant: String? = null,
            logOnce: Boolean = true
    ) : Experiment(key, control, expVariants, selectedVariant, logOnce)

    /**
     * Its control and variant names are the key with a _control or _variant suffix.
     */
    class NYCSubwayLines(
            key: String = "ex_a_nyc_subway_line",
            control: String = "ex_a_nyc_subway_line_control",
            expVariants: List<String> = listOf("ex_a_nyc_subway_line_variant"),
            selectedVariant: String? = null,
            logOnce: Boolean = true
    ) : Experiment(key, control, expVariants, selectedVariant, logOnce)


}
