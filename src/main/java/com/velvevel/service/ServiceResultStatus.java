/*
 * Lifecycle of a stored result. ServiceCallback acts only on SUCCESS and ERROR.
 */
package com.velvevel.service;

public enum ServiceResultStatus 
{
	PENDING,
	SUCCESS,
	ERROR
}
