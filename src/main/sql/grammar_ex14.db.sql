-- Exercise type14 (build the sentence): en is the task, answer_00 the sentence whose words are shuffled.
CREATE TABLE [ex] (open_grammar_link TEXT, en TEXT, answer_00 TEXT);
INSERT INTO [ex] VALUES
 ('l14', 'Say where you go every morning.', 'I go to school'),
 ('l14', 'Say who she is.', 'She is my sister');
CREATE TABLE [ex_localization] (open_grammar_link TEXT, en TEXT, de TEXT);
INSERT INTO [ex_localization] VALUES ('l14', 'Word order: subject - verb - object.', 'Satzstellung: Subjekt - Verb - Objekt.');
