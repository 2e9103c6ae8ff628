/*
 * Holds one announcement's six String values, which are set only by the constructor and read back
 * through getters. Nothing is parsed, so dates and times stay in the form they arrived in.
 */
package com.example.krishank.myappnavigation.responmodel;

/**
 * One announcement of the getNotificationList response. Id is the notification id that
 * SupportDetail loads.
 */
public class Announcement_model {
    /**
     * The fields are package-private, so other classes in responmodel can read them without the
     * getters.
     */
    String Id,Type,Subject,Body,SeenDate,Time;

    public Announcement_model(String id, String type, String subject, String body, String seenDate, String time) {
        Id = id;
        Type = type;
        Subject = subject;
        Body = body;
        SeenDate = seenDate;
        Time = time;
    }

    public String getId() {
        return Id;
    }

    public String getType() {
        return Type;
    }

    public String getSubject() {
        return Subject;
    }

    public String getBody() {
        return Body;
    }

    public String getSeenDate() {
        return SeenDate;
    }

    public String getTime() {
        return Time;
    }
}
