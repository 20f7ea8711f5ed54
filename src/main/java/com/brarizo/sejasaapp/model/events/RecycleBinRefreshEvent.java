package com.brarizo.sejasaapp.model.events;

/**
 * Carries no data; posting an instance is the whole signal, and receivers tell it apart by this
 * class alone.
 */
public class RecycleBinRefreshEvent {
}
