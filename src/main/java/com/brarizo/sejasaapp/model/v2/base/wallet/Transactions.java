/*
 * Groups wallet transactions into four lists: all, in, on_progress and out. Each getter returns
 * the stored list reference itself, so changes made through it alter this object's list.
 */
package com.brarizo.sejasaapp.model.v2.base.wallet;

import java.util.List;

public class Transactions {
    /**
     * Each list stays null until its setter is called.
     */
    private List<Transaction> all, in, on_progress, out;


    public List<Transaction> getAll() {
        return all;
    }

    public void setAll(List<Transaction> all) {
        this.all = all;
    }

    public List<Transaction> getIn() {
        return in;
    }

    public void setIn(List<Transaction> in) {
        this.in = in;
    }

    public List<Transaction> getOn_progress() {
        return on_progress;
    }

    public void setOn_progress(List<Transaction> on_progress) {
        this.on_progress = on_progress;
    }

    public List<Transaction> getOut() {

        return out;
    }

    public void setOut(List<Transaction> out) {
        this.out = out;
    }
}
