package com.velvevel.experiments

/**
 * Base Experiment class
 * @param key The experiment key configured in settings.xml
 * @param control The name of the control (non-treatment) group
 * @param logOnce Will log events that occur as part of the experiment once if true
 */
open class Experiment(val key: String,
                      val control: String,
                      expVariants: List<String>? = ArrayList(),
                      var selectedVariant: String? = null,
                      private val logOnce: Boolean = true
) {
    var logged: Boolean = false
    /**
     * Control always comes first and duplicates are dropped, e.g. control "A" with variants ["A",
     * "B"] gives ["A", "B"].
     */
    val allVariants: List<String> = (mutableListOf(control).apply { expVariants?.let{ addAll(expVariants) } }).distinct()

    fun isControl(): Boolean = selectedVariant == control || !isInExperiment()
    /**
     * A null, blank or "None" variant counts as outside the experiment, so isControl() is true and
     * shouldLog() is false.
     */
    private fun isInExperiment(): Boolean = !selectedVariant.isNullOrBlank() && selectedVariant != "None"

    fun shouldLog(): Boolean = !(logOnce && logged) && isInExperiment()

}
