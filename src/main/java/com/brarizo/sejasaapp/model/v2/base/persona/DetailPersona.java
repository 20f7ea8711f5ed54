/*
 * Pairs a customer question with its answers list, which starts null.
 */
package com.brarizo.sejasaapp.model.v2.base.persona;

import java.util.List;

public class DetailPersona{
    public String customer_question;
    public List<String> answers = null;
}
