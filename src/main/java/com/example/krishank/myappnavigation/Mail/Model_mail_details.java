/*
 * Plain holder for one thread message, with no constructor, filled one field at a time through its
 * setters. Only Body, CreateOn, CreateTime and SenderName can be read back, and these are what
 * Mail_details_adapter shows.
 */
package com.example.krishank.myappnavigation.Mail;

/**
 * One message of a support thread (getSupportInfo). Image already has the user id filled in.
 */
public class Model_mail_details {
    /**
     * All fields are null until their setter runs. An unset field read through a getter gives
     * null.
     */
    String Id,MailConversationId,UserId,Subject,Body,SendBy,CreateOn,CreateTime,SenderName,Image,Type;

    public void setId(String id) {
        Id = id;
    }

    public void setMailConversationId(String mailConversationId) {
        MailConversationId = mailConversationId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public void setSubject(String subject) {
        Subject = subject;
    }

    public String getBody() {
        return Body;
    }

    public void setBody(String body) {
        Body = body;
    }

    public void setSendBy(String sendBy) {
        SendBy = sendBy;
    }

    public String getCreateOn() {
        return CreateOn;
    }

    public void setCreateOn(String createOn) {
        CreateOn = createOn;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getSenderName() {
        return SenderName;
    }

    public void setSenderName(String senderName) {
        SenderName = senderName;
    }

    public void setImage(String image) {
        Image = image;
    }

    public void setType(String type) {
        Type = type;
    }
}
