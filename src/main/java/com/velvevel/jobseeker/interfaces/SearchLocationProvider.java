/*
 * Supplies the Location that search tabs use for their searches.
 */
package com.velvevel.jobseeker.interfaces;

import com.velvevel.jobseeker.utilities.Location;

public interface SearchLocationProvider {

    Location getSearchLocation();

}
