/*
 * String-only holder for an unpaid loose lesson, filled by MainActivity.read, where each setter
 * name gives its JSON key (setDateLesson reads "dateLesson").
 */
package com.lanvaria.Items;

/**
 * Holds one loose lesson the user has not paid yet.
 */
public class ItemUserUnpaidLesson {
    /**
     * The list test sends dateLesson as either 15/01/2024 or 2024-02-03 and expects a Spanish date
     * only for the first, so both forms must be accepted here.
     */
    private String lessonName, startTime, endTime, dateLesson, instructor, name;

    public String getLessonName() {
        return lessonName;
    }

    public void setLessonName(String lessonName) {
        this.lessonName = lessonName;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getDateLesson() {
        return dateLesson;
    }

    public void setDateLesson(String dateLesson) {
        this.dateLesson = dateLesson;
    }

    public String getInstructor() {
        return instructor;
    }

    public void setInstructor(String instructor) {
        this.instructor = instructor;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
