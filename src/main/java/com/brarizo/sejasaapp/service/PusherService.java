/*
 * Declares an empty class with no fields or methods.
 */
package com.brarizo.sejasaapp.service;

public class PusherService {
}
