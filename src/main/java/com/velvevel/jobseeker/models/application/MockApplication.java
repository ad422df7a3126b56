/*
 * Builds a fixed sample Application with four question groups in order. Contact information has
 * two text fields and a phone number, and work experience has a three-option drop-down. Two yes/no
 * multiple-choice groups follow, one for work authorization and one for a high school diploma.
 * Native support is set to YES. The factory is static and returns a plain Application, not a
 * MockApplication.
 */
package com.velvevel.jobseeker.models.application;

import com.velvevel.jobseeker.models.application.enumerations.GroupType;
import com.velvevel.jobseeker.models.application.enumerations.NativeSupport;
import com.velvevel.jobseeker.models.application.enumerations.QuestionType;

import java.util.ArrayList;

public class MockApplication extends Application {
    
    public static Application getMockApplication()  {

        Application application = new Application();

        ArrayList<Group> groups = new ArrayList<Group>();

        // Reused as a variable for each drop-down option, and each option gets a fresh object
        // before it is added.
        PossibleAnswer answer = null;

        ArrayList<PossibleAnswer> possibleAnswers = new ArrayList<PossibleAnswer>();

        Question mockFirstName = new Question();
        mockFirstName.setType(QuestionType.TEXT_FIELD);
        mockFirstName.setText("First Name");
        ArrayList<Question> questions = new ArrayList<Question>();
        questions.add(mockFirstName);
        Question mockLastName = new Question();
        mockLastName.setType(QuestionType.TEXT_FIELD);
        mockLastName.setText("Last Name");
        questions.add(mockLastName);
        Question mockPhone = new Question();
        mockPhone.setType(QuestionType.PHONE_NUMBER);
        mockPhone.setText("Phone Number");
        questions.add(mockPhone);

        // Group.setId takes an int, so the GroupType constants used as group ids are ints.
        Group mockGroup6 = new Group();
        mockGroup6.setId(GroupType.CONTACT_INFORMATION);
        mockGroup6.setQuestions(questions);

        groups.add(mockGroup6);

        possibleAnswers = new ArrayList<PossibleAnswer>();

        answer = new PossibleAnswer();
        answer.setText("First");
        // Values are the strings 1 to 3, and Question.getStringAnswer maps a stored value such as
        // "2" back to the text "Second".
        answer.setValue("1");
        possibleAnswers.add(answer);

        answer = new PossibleAnswer();
        answer.setText("Second");
        answer.setValue("2");
        possibleAnswers.add(answer);

        answer = new PossibleAnswer();
        answer.setText("Third");
        answer.setValue("3");
        possibleAnswers.add(answer);

        Question questionResponsibilities = new Question();
        questionResponsibilities.setPossibleAnswers(possibleAnswers);
        questionResponsibilities.setType(QuestionType.DROP_DOWN);
        questionResponsibilities.setText("Work experience");

        ArrayList<Question> questionsResponsibilities = new ArrayList<Question>();
        questionsResponsibilities.add(questionResponsibilities);

        Group mockGroup2 = new Group();
        mockGroup2.setId(GroupType.WORK_EXPERIENCE);
        mockGroup2.setQuestions(questionsResponsibilities);

        groups.add(mockGroup2);

        possibleAnswers = new ArrayList<PossibleAnswer>();

        PossibleAnswer possibleAnswer = new PossibleAnswer();

        possibleAnswer = new PossibleAnswer();
        possibleAnswer.setText("Yes");
        possibleAnswer.setValue("1");
        possibleAnswers.add(possibleAnswer);

        possibleAnswer = new PossibleAnswer();
        possibleAnswer.setText("No");
        // Yes stores "1" and No stores "0", so an answer of "0" reads back as "No".
        possibleAnswer.setValue("0");
        possibleAnswers.add(possibleAnswer);

        Question questionWorkAut = new Question();
        questionWorkAut.setPossibleAnswers(possibleAnswers);
        questionWorkAut.setType(QuestionType.MULTIPLE_CHOICE);
        questionWorkAut.setText("Are you authorized to work in the United States?");

        ArrayList<Question> questionsWorkAut = new ArrayList<Question>();
        questionsWorkAut.add(questionWorkAut);

        Group mockGroup1 = new Group();
        mockGroup1.setId(GroupType.AUTHORIZED_TO_WORK);
        mockGroup1.setQuestions(questionsWorkAut);

        groups.add(mockGroup1);

        Question questionHighDip = new Question();
        // Reuses the same yes/no list instance as the work authorization question, so a change to
        // one question's options also changes the other's.
        questionHighDip.setPossibleAnswers(possibleAnswers);
        questionHighDip.setType(QuestionType.MULTIPLE_CHOICE);
        questionHighDip.setText("Do you have a high school diploma or equivalent?");

        ArrayList<Question> questionsHighDip = new ArrayList<Question>();
        questionsHighDip.add(questionHighDip);

        Group group5 = new Group();
        group5.setId(GroupType.HIGH_SCHOOL_DIPLOMA);
        group5.setQuestions(questionsHighDip);

        groups.add(group5);

        // The list order becomes contact information, work experience, work authorization, then
        // high school diploma.
        application.setGroups(groups);

        application.setNativeSupport(NativeSupport.YES);

        return application;
    }
}
