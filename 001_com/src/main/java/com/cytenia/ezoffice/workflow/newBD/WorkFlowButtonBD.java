package com.cytenia.ezoffice.workflow.newBD;

public class WorkFlowButtonBD {
}
