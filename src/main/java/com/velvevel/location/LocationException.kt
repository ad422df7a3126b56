/*
 * Exception that carries a LocationError and is emitted as an error on the interactor's location
 * stream.
 */
package com.velvevel.location

class LocationException(val locationError: LocationError) : Exception()
