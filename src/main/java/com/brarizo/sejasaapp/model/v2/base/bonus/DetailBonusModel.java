/*
 * Holds one bonus entry: time, progress, content and point as plain Strings, together with the
 * list of FinishedTaskModel items that belong to it. All five values come in through the
 * constructor, and setters can replace them later.
 */
package com.brarizo.sejasaapp.model.v2.base.bonus;

import java.util.List;

public class DetailBonusModel {
    /**
     * Fields are package-private, so code in the same package can change them directly without
     * going through the setters.
     */
    String bonusTime;
    String bonusProgress;
    String bonusContent;
    String bonusPoint;

    /**
     * Stored as passed and not copied, so changes the caller makes to the list later show up
     * through getListBonusTask.
     */
    List<FinishedTaskModel> listBonusTask;

    /**
     * This is the only constructor, so every instance starts with all five values supplied; the
     * class has no no-arg constructor.
     */
    public DetailBonusModel(String bonusTime, String bonusProgress, String bonusContent, String bonusPoint, List<FinishedTaskModel> listBonusTask) {
        this.bonusTime = bonusTime;
        this.bonusProgress = bonusProgress;
        this.bonusContent = bonusContent;
        this.bonusPoint = bonusPoint;
        this.listBonusTask = listBonusTask;
    }

    public String getBonusTime() {
        return bonusTime;
    }

    public void setBonusTime(String bonusTime) {
        this.bonusTime = bonusTime;
    }

    public String getBonusProgress() {
        return bonusProgress;
    }

    public void setBonusProgress(String bonusProgress) {
        this.bonusProgress = bonusProgress;
    }

    public String getBonusContent() {
        return bonusContent;
    }

    public void setBonusContent(String bonusContent) {
        this.bonusContent = bonusContent;
    }

    public String getBonusPoint() {
        return bonusPoint;
    }

    public void setBonusPoint(String bonusPoint) {
        this.bonusPoint = bonusPoint;
    }

    public List<FinishedTaskModel> getListBonusTask() {
        return listBonusTask;
    }

    public void setListBonusTask(List<FinishedTaskModel> listBonusTask) {
        this.listBonusTask = listBonusTask;
    }
}
