package com.brarizo.sejasaapp.model.v2.base.bonus;

/**
 * A finished task listed under a bonus in DetailBonusModel. Nothing of it is read yet.
 */
public class FinishedTaskModel {
}
