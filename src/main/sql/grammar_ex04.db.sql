-- Exercise type04 (four options shown as HTML): the question in the interface language (en, de),
-- answer_00 the right option, answer_01..04 the four options (@...@ is shown bold).
CREATE TABLE [ex] (open_grammar_link TEXT, en TEXT, de TEXT, answer_00 TEXT, answer_01 TEXT, answer_02 TEXT, answer_03 TEXT, answer_04 TEXT);
INSERT INTO [ex] VALUES
 ('l04', 'Choose the correct sentence.', 'Wähle den richtigen Satz.', 'He @goes@ home.', 'He @goes@ home.', 'He @go@ home.', 'He @going@ home.', 'He @gone@ home.'),
 ('l04', 'Choose the correct question.', 'Wähle die richtige Frage.', '@Do@ you like tea?', '@Do@ you like tea?', '@Does@ you like tea?', '@Are@ you like tea?', '@Is@ you like tea?');
CREATE TABLE [ex_localization] (open_grammar_link TEXT, en TEXT, de TEXT);
INSERT INTO [ex_localization] VALUES ('l04', 'Questions in the Present Simple start with do or does.', 'Fragen im Present Simple beginnen mit do oder does.');
