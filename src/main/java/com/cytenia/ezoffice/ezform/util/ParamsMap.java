package com.cytenia.ezoffice.ezform.util;

import java.util.HashMap;

/**
 * Parameters handed to a form component before it renders (UI.prepare).
 */
public class ParamsMap extends HashMap {
}
