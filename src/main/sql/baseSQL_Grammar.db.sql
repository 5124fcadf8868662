-- Grammar topics by language, each with its page.
CREATE TABLE [table_Grammar] (Name TEXT, Language TEXT, Html TEXT);
INSERT INTO [table_Grammar] VALUES
 ('Present Simple', 'en', '<h2>Present Simple</h2><p>We use it for habits: <b>I go to work every day.</b> With he, she and it the verb takes -s: <b>she goes</b>, <b>he sees</b>.</p>'),
 ('Past Simple', 'en', '<h2>Past Simple</h2><p>We use it for finished actions: <b>I went</b>, <b>she saw</b>. Many verbs are irregular: go - went - gone, take - took - taken.</p>'),
 ('Prepositions of time', 'en', '<h2>Prepositions of time</h2><p><b>at</b> a time (at eight), <b>on</b> a day (on Monday), <b>in</b> a month or year (in May).</p>'),
 ('Present Simple (Gegenwart)', 'de', '<h2>Present Simple</h2><p>Für Gewohnheiten: <b>I go to work every day.</b> Bei he, she und it bekommt das Verb -s: <b>she goes</b>.</p>'),
 ('Past Simple (Vergangenheit)', 'de', '<h2>Past Simple</h2><p>Für abgeschlossene Handlungen: <b>I went</b>, <b>she saw</b>. Viele Verben sind unregelmäßig: go - went - gone.</p>');
