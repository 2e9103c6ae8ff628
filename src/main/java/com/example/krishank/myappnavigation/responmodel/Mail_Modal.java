package com.example.krishank.myappnavigation.responmodel;

/**
 * One support conversation of the getSupportList response. MailConversationId is the thread
 * loaded by getSupportInfo, Id the support mail that replies go to; count is the number of
 * messages in the thread.
 */
public class Mail_Modal {
    String Id,MailConversationId,Type,Subject,Body,SendDate,Time;
    int count;

    public Mail_Modal(String id, String mailConversationId, String type, String subject, String body, String sendDate,
                      String time, int count) {
        Id = id;
        MailConversationId = mailConversationId;
        Type = type;
        Subject = subject;
        Body = body;
        SendDate = sendDate;
        Time = time;
        this.count = count;
    }

    public String getId() {
        return Id;
    }

    public String getMailConversationId() {
        return MailConversationId;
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

    public String getSendDate() {
        return SendDate;
    }

    public String getTime() {
        return Time;
    }

    public int getCount() {
        return count;
    }
}
