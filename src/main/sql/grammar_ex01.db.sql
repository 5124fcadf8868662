-- Exercise type01 (choose the missing word): the @...@ part of en is the gap, answer_00 the right
-- option; answer_01..03 and answer_04 (unless $*$*$*$*) are the options. ex_localization: the rule.
CREATE TABLE [ex] (open_grammar_link TEXT, en TEXT, answer_00 TEXT, answer_01 TEXT, answer_02 TEXT, answer_03 TEXT, answer_04 TEXT);
INSERT INTO [ex] VALUES
 ('l01', 'She @goes@ to school every day.', 'goes', 'go', 'goes', 'going', '$*$*$*$*'),
 ('l01', 'They @play@ football on Sundays.', 'play', 'plays', 'play', 'playing', 'played'),
 ('l01', 'He @does not@ like coffee.', 'does not', 'do not', 'does not', 'is not', '$*$*$*$*');
CREATE TABLE [ex_localization] (open_grammar_link TEXT, en TEXT, de TEXT);
INSERT INTO [ex_localization] VALUES ('l01', 'Present Simple: he, she and it take -s (she goes); the negative is does not.', 'Present Simple: he, she und it bekommen -s (she goes); die Verneinung ist does not.');
